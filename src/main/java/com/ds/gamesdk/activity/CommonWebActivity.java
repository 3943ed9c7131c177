/*
 * Shows the page named by the "url" extra in a WebView that is built in code and placed into a
 * layout container, with JavaScript, DOM storage and file upload enabled. onCreate inflates the
 * layout, initView creates the WebView, and initWebView configures it, loads the URL and installs
 * the chrome client and download listener. When each page finishes, NewWebViewClient injects
 * scripts that make the page's back buttons call the JavascriptInterfaces bridge, which finishes
 * the activity. Upload requests from either chrome callback are stored in uploadFile or
 * uploadFiles, go through one picker with request code 0, and are answered in onActivityResult.
 */
package com.ds.gamesdk.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ProgressBar;

import com.ds.commom.Log;
import com.ds.gamesdk.utils.DsUtils;

public class CommonWebActivity extends Activity {

	/**
	 * Created in initView and set to null in onDestroy; the key handler and bindBackButton both
	 * use it.
	 */
	private WebView webView;
	private String title;
	private static final int FILE_CHOOSER_RESULT_CODE = 1;
	public static final int FILE_CHOOSER_RESULT_CODE_FOR_ANDROID_5 = 2;

	public ValueCallback<Uri> mUploadMessage;

	public ValueCallback<Uri[]> mUploadMessageForAndroid5;
	private ProgressBar webview_pb;
	/**
	 * Single-Uri callback saved by the openFileChooser overloads; onActivityResult answers it and
	 * then clears it.
	 */
	private ValueCallback<Uri> uploadFile;
	/**
	 * Uri-array callback saved by onShowFileChooser; onActivityResult answers and clears it just
	 * like uploadFile.
	 */
	private ValueCallback<Uri[]> uploadFiles;
	private LinearLayout ll_blank_view;
	private Uri imageUri;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			// A failure to lock portrait is only printed, so the page still opens.
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// 隐藏标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// The layout has to be set before initView, because findViewById searches this content
		// view for the progress bar and the container.
		setContentView(DsUtils.addRInfo("layout", "ds_activity_common_webview"));

		initView();
	}

	private void initView() {
		webview_pb = (ProgressBar) findViewById(DsUtils.addRInfo("id", "ds_webview_pb"));
		ll_blank_view = (LinearLayout) findViewById(DsUtils.addRInfo("id", "ds_ll_blank_view"));
		// The WebView is built here instead of taken from the layout, then sized to fill
		// ll_blank_view and added to it.
		webView = new WebView(this);
		LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		webView.setLayoutParams(params);
		ll_blank_view.addView(webView);
		initWebView();
	}

	private void initWebView() {
		webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		String url = this.getIntent().getStringExtra("url");
		webView.getSettings().setJavaScriptEnabled(true);
		// Zoom controls are enabled only when the URL ends in ".txt", for example
		// ".../notice.txt"; other pages keep the default.
		if (url != null && url.endsWith(".txt")) {
			webView.getSettings().setSupportZoom(true);
			webView.getSettings().setBuiltInZoomControls(true);
		}

		webView.getSettings().setUseWideViewPort(true); // 将图片调整到适合webview的大小
		webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webView.getSettings().setLoadWithOverviewMode(true); // 缩放至屏幕的大小
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

		// This call replaces the SINGLE_COLUMN setting made twice above, so NARROW_COLUMNS is the
		// layout that takes effect.
		webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		webView.getSettings().setDomStorageEnabled(true);
		// The bridge name has to match the window.imagelistner calls in the scripts that
		// bindBackButton injects.
		webView.addJavascriptInterface(new JavascriptInterfaces(this), "imagelistner");
		webView.setWebViewClient(new NewWebViewClient());
		// The anonymous client set further down replaces this plain one, so progress, dialog
		// logging and file choosing all run through that later client.
		webView.setWebChromeClient(new WebChromeClient());

		webView.getSettings().setBlockNetworkImage(false);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW); // 注意下面三个设置
		}
		// With a null or empty extra nothing is loaded and only an error is logged, so the view
		// stays blank.
		if (!TextUtils.isEmpty(url)) {
			webView.loadUrl(url);
		} else {
			Log.e("url is null");
		}

		webView.setWebChromeClient(new WebChromeClient() {

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
				// When progress reaches 100 the bar is hidden, and the value is still written, so
				// the bar ends at 100 while hidden.
				if (webview_pb != null) {
					if (newProgress == 100) {
						webview_pb.setVisibility(View.GONE);// 加载完网页进度条消失
					}
					if (webview_pb != null) {
						webview_pb.setProgress(newProgress);// 设置进度值
					}
				}
			}

			/*
			 * (non-Javadoc)
			 * 
			 * @see android.webkit.WebChromeClient#onJsAlert(android.webkit.
			 * WebView, java.lang.String, java.lang.String,
			 * android.webkit.JsResult)
			 */
			@Override
			public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
				Log.i("www", "onJsAlert" + url + "---" + message + "---" + result.toString());
				return super.onJsAlert(view, url, message, result);
			}

			/*
			 * (non-Javadoc)
			 * 
			 * @see android.webkit.WebChromeClient#onJsConfirm(android.webkit.
			 * WebView, java.lang.String, java.lang.String,
			 * android.webkit.JsResult)
			 */
			@Override
			public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
				Log.i("www", "onJsConfirm" + url + "---" + message + "---" + result.toString());
				return super.onJsConfirm(view, url, message, result);
			}

			// These openFileChooser overloads carry no @Override. Each one keeps the single-Uri
			// callback in uploadFile and then opens the same picker.
			public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
				Log.i("test", "openFileChooser 1");
				uploadFile = uploadMsg;
				openFileChooseProcess();
			}

			public void openFileChooser(ValueCallback<Uri> uploadMsgs) {
				Log.i("test", "openFileChooser 2");
				uploadFile = uploadMsgs;
				openFileChooseProcess();
			}

			public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
				uploadFile = uploadMsg;
				openFileChooseProcess();
			}

			@Override
			public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
					WebChromeClient.FileChooserParams fileChooserParams) {
				// Returning true tells the WebView that this code now owns filePathCallback and
				// will answer it later in onActivityResult.
				uploadFiles = filePathCallback;
				openFileChooseProcess();
				return true;
			}

		});

		webView.setDownloadListener(new DownloadListener() {

			@Override
			public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
					long contentLength) {
				// Downloads are not saved here: the URL goes to an external ACTION_VIEW handler,
				// and if none exists only a stack trace is printed.
				Uri uri = Uri.parse(url);
				Intent i = new Intent(Intent.ACTION_VIEW, uri);
				try {
					startActivity(i);
				} catch (ActivityNotFoundException e) {
					e.printStackTrace();
				}
			}
		});
		// Universal and cross-file access from file URLs stays off, while plain file access is on.
		webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
		webView.getSettings().setAllowFileAccess(true);
		webView.getSettings().setAllowFileAccessFromFileURLs(false);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		webView = null;
	}

	/**
	 * 根据html中ｔａｇ所对应的属性，通过JavaScript获取
	 */
	private void bindBackButton() {

		try {
			// Each script takes the first element with the given class and sets its onclick to
			// closeActivity. If a page has no such element, the script fails inside the page, not
			// in this try block.
			webView.loadUrl(
					"javascript:(function(){var btnback=document.getElementsByClassName(\"bnt-back\")[0];btnback.onclick=function(){window.imagelistner.closeActivity(); };})();");

			webView.loadUrl(
					"javascript:(function(){var btnback=document.getElementsByClassName(\"goBack\")[0];btnback.onclick=function(){window.imagelistner.closeActivity(); };})();");

		} catch (Exception e) {
			e.printStackTrace();
			Log.e(e.getMessage().toString() + "---bnt-back is null");
		}

	}

	// 监听回退按钮
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// While the WebView has history, the back key moves back one page and is consumed.
		// Otherwise default handling runs and normally finishes the activity.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			if (webView != null) {
				CommonWebActivity.this.webView.goBack();
				return true;
			}

		}
		return super.onKeyDown(keyCode, event);
	}

	private void openFileChooseProcess() {
		Intent i = new Intent(Intent.ACTION_GET_CONTENT);
		i.addCategory(Intent.CATEGORY_OPENABLE);
		i.setType("*/*");
		startActivityForResult(Intent.createChooser(i, "选择操作"), 0);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		{
			// Only RESULT_OK and RESULT_CANCELED are handled. Any other result code leaves the
			// stored callbacks as they are.
			if (resultCode == Activity.RESULT_OK) {

				switch (requestCode) {
				case 0:
					if (uploadFile != null) {
						// If the picker returned no Intent, the result is null, and that null is
						// passed to the page.
						Uri result = data == null || resultCode != Activity.RESULT_OK ? null : data.getData();
						uploadFile.onReceiveValue(result);
						uploadFile = null;
					}
					if (uploadFiles != null) {
						Uri result = data == null || resultCode != Activity.RESULT_OK ? null : data.getData();
						// 由于在onShowFileChooser里面不能获取到file的路径，所以暂时用Uri代替
						uploadFiles.onReceiveValue(new Uri[] { result });
						uploadFiles = null;
					}
					break;

				default:
					break;
				}
			} else if (resultCode == Activity.RESULT_CANCELED) {
				if (uploadFile != null) {
					// On cancel both callbacks receive null, which tells the page that nothing was
					// picked, and each field is cleared.
					uploadFile.onReceiveValue(null);
					uploadFile = null;
				}
				if (uploadFiles != null) {
					uploadFiles.onReceiveValue(null);
					uploadFiles = null;
				}
			}
		}
	}

	/**
	 * 供页面返回按钮调用，关闭当前页面
	 * 
	 */
	public class JavascriptInterfaces {
		public JavascriptInterfaces(Context c) {
		}

		@JavascriptInterface
		public void closeActivity() {

			Log.i("JavascriptInterfaces -- openImage（）");

			// Called from page script on the bridge thread. It finishes the outer activity, so a
			// page button closes the screen.
			CommonWebActivity.this.finish();

		}

	}

	class NewWebViewClient extends WebViewClient {

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			Log.i("www", "onPageFinished" + url);
			// This runs after every page load, because each new document needs its back buttons
			// wired again.
			bindBackButton();

		}

	}

}
