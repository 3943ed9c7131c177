/*
 * Shows a single shared popup holding a WebView that loads a given page, anchored at the top-left
 * of the activity's content. showRedBag stores the activity and URL, then initView inflates the
 * layout by resource name, configures the WebView and shows the window. After each page finishes
 * loading, NewWebViewClient injects script that binds the page's back buttons to the imagelistner
 * bridge, whose closeActivity dismisses the popup on the UI thread. A WebChromeClient drives the
 * progress bar and hides it once loading reaches 100.
 */
package com.ds.gamesdk.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.PopupWindow;
import android.widget.ProgressBar;

import com.ds.commom.Log;
import com.ds.gamesdk.utils.DsUtils;

public class RedBagPopup extends PopupWindow {

    public static final String TAG = "RedBagPopup";

    private WebView webView;
    private ProgressBar webview_pb;
    private String mPath;
    private Activity mContext;
    private View mView;

    /**
     * Created on first getInstance; each showRedBag call inflates a fresh view and rebinds the
     * popup to the latest activity.
     */
    private static RedBagPopup mInstance;

    public static RedBagPopup getInstance() {
        if (mInstance == null) {
            mInstance = new RedBagPopup();
        }
        return mInstance;
    }

    public void showRedBag(Activity context, String path) {
        mContext = context;
        mPath = path;
        initView();
    }

    private void initView() {
        // The layout and view ids are resolved by name through DsUtils.addRInfo.
        mView = LayoutInflater.from(mContext).inflate(DsUtils.addRInfo("layout", "ds_redbag_pup"), null, false);
        webView = (WebView) mView.findViewById(DsUtils.addRInfo("id", "ds_redbag_wb"));
        webview_pb = (ProgressBar) mView.findViewById(DsUtils.addRInfo("id", "ds_webview_pb"));
        initWebView();
        ViewGroup decorViewGroup = (ViewGroup) mContext.getWindow().getDecorView();
        // The anchor is the decor view's first child, the activity's content root.
        View mParentView = decorViewGroup.getChildAt(0);
        // The width takes the value DsUtils.getScreenHeight returns; the height fills the parent.
        setWidth(DsUtils.getScreenHeight(mContext));
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setContentView(mView);
        // Returns before showing only when there is no anchor view and the popup is already on
        // screen; in every other case the background, outside-touch and show steps run.
        if (mParentView == null && isShowing()) return;
        // A background is set before setOutsideTouchable because on older platform releases a
        // PopupWindow without one does not dismiss on outside touches.
        setBackgroundDrawable(new ColorDrawable());
        setOutsideTouchable(true);
        // Below Android N only horizontal gravity is given; from N on, TOP is added so the popup
        // sits at the top-left corner.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.N){
            showAtLocation(mParentView, Gravity.LEFT, 0, 0);
        }else {
            showAtLocation(mParentView, Gravity.TOP | Gravity.LEFT, 0, 0);
        }
    }


    private void initWebView() {
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setJavaScriptEnabled(true);
        //设置webview推荐使用的窗口
        webView.getSettings().setUseWideViewPort(true);
        //设置webview加载的页面的模式
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // The last layout-algorithm call wins, so NARROW_COLUMNS is the one in effect.
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        //启用DOM存储
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new NewWebViewClient());
        // This name must match window.imagelistner in the script that bindBackButton injects.
        webView.addJavascriptInterface(new JavascriptInterfaces(), "imagelistner");
        //显示webView里面的图片
        webView.getSettings().setBlockNetworkImage(false);
        // https页面不加载http混合内容（5.0以上可设置）
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        // TextUtils.isEmpty covers both null and an empty string; in either case the WebView stays
        // blank and only a log line is written.
        if (!TextUtils.isEmpty(mPath)) {
            webView.loadUrl(mPath);
        } else {
            Log.e("url is null");
        }
        //实现WebChromeClient监听加载进度，进度变化时回调onProgressChanged方法
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                //newProgress为网页加载进度的值，最大是100
                super.onProgressChanged(view, newProgress);
                if (webview_pb != null) {
                    // At 100 the bar is hidden, and the check that follows still sets its progress
                    // to 100.
                    if (newProgress == 100) {
                        //加载完成之后进度条消失
                        webview_pb.setVisibility(View.GONE);
                    }
                    if (webview_pb != null) {
                        //为进度条设置当前进度
                        webview_pb.setProgress(newProgress);
                    }
                }
            }
        });
        /*允许访问文件*/
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        // File URLs can be loaded, but script running from a file URL may not read other file URLs
        // or other origins.
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAllowFileAccessFromFileURLs(false);
    }

    private void bindBackButton() {
        //为页面的返回按钮绑定关闭事件
        try {
            // Each script finds only the first element with its class and replaces that element's
            // onclick; a page without that class fails inside its own script, which does not stop
            // the second call.
            webView.loadUrl("javascript:(function(){" +
                    "var btnback=document.getElementsByClassName(\"bnt-back\")[0];" +
                    "btnback.onclick=function(){" +
                    "window.imagelistner.closeActivity(); " +
                    "};" +
                    "})();");
            webView.loadUrl("javascript:(function(){" +
                    "var btnback=document.getElementsByClassName(\"goBack\")[0];" +
                    "btnback.onclick=function(){" +
                    "window.imagelistner.closeActivity(); " +
                    "};" +
                    "})();");
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(e.getMessage().toString()+"---bnt-back is null");
        }
    }

    public class JavascriptInterfaces {

        @JavascriptInterface
        public void closeActivity() {
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dismiss();
                }
            });
        }
    }

    //防止拉起外部浏览器
    class NewWebViewClient extends WebViewClient {

        /**
         * Runs after every page load, including navigation inside the WebView, so the back buttons
         * of each new page are bound again.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            Log.i("www", "onPageFinished" + url);
            bindBackButton();
        }
    }
}
