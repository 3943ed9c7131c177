package com.ds.gamesdk.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ds.commom.Log;
import com.ds.gamesdk.utils.DsUtils;
import com.ds.mobile.eventbus.DsGetEventNotify;
import de.greenrobot.event.EventBus;

/**
 *	充值网页
 */
public class WebReActivity extends Activity {
	private final String PAY_URL="pay_url";
	private final String BACKGROUND="bg";
	private final String BACKGROUND_ALIPAY="alipay";
	private final String BACKGROUND_UPMP="upmp";
	private final String PAY_WX="weixin:";
	private final String PAY_AL="alipays://";
	
	private final String CLOSE="close";
	private WebView mWeb_Recharge;
	private String mPath;
	/**
	 * Set to true by onStop. After that, onResume finishes the activity.
	 */
	private boolean isEnter=false;
	/**
	 * Counts onPause calls; two or more make onResume finish the activity.
	 */
	private int onPauseTimes=0;
	@SuppressWarnings("deprecation")
	@SuppressLint({ "SetJavaScriptEnabled", "JavascriptInterface" })
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, // 这是隐藏状态栏的代码
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(DsUtils.addRInfo("layout","ds_web_recharge"));
		Intent intent = getIntent();
		mPath = intent.getStringExtra(PAY_URL);
		mWeb_Recharge = (WebView) findViewById(DsUtils.addRInfo("id","ds_web_recharge"));
		mWeb_Recharge.setBackgroundColor(Color.TRANSPARENT);
		// "alipay" and "upmp" each show their own drawable behind the page. Any other value keeps
		// the transparent background.
		if(intent.getStringExtra(BACKGROUND).equals(BACKGROUND_ALIPAY)){
			Log.i(BACKGROUND,"enter ");
			mWeb_Recharge.setBackgroundResource(DsUtils.addRInfo("drawable","ds_alipay_port"));
			mWeb_Recharge.setVisibility(View.VISIBLE);
		}else if(intent.getStringExtra(BACKGROUND).equals(BACKGROUND_UPMP)){
			mWeb_Recharge.setBackgroundResource(DsUtils.addRInfo("drawable","ds_pay_upmp_port"));
			mWeb_Recharge.setVisibility(View.VISIBLE);
		}

		mWeb_Recharge.getSettings().setJavaScriptEnabled(true);

		mWeb_Recharge.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

		mWeb_Recharge.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		mWeb_Recharge.getSettings().setDomStorageEnabled(true);
		mWeb_Recharge.addJavascriptInterface(new JavascriptInterfaces(this), "imagelistner");
		Log.d("aaaaaaaa----->"+mPath);
		// A "weixin:" URL is never loaded here. It is handed to the system and the activity
		// finishes at once.
		if (mPath.startsWith(PAY_WX)) {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(mPath)));
			finish();
		}else{
			mWeb_Recharge.loadUrl(mPath);
			mWeb_Recharge.setWebViewClient(new SampleWebViewClient());
		}

		
	}




	/**
	 * 根据html中ｔａｇ所对应的属性，通过JavaScript获取
	 */
	private void openImage() {
		// Sets the onclick of the first anchor on the page to call the bridge's openImage, so
		// clicking that link closes the page.
		mWeb_Recharge.loadUrl("javascript:(function(){var objs = document.getElementsByTagName(\"a\");objs[0].onclick=function(){window.imagelistner.openImage(this.src);  }})()");
	}
	/**
	 * 监听页面第一个链接的点击事件，点击后关闭页面
	 *
	 */
	public class JavascriptInterfaces{   
		public JavascriptInterfaces(Context c) {   
		}

		@JavascriptInterface
		public void openImage(String img) {
			// The argument is ignored; finishing the activity is the only effect.
			WebReActivity.this.finish();
		}
	}

	@SuppressLint("NewApi")
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		mWeb_Recharge.setBackground(null);
		finish();
		// Posts CLOSE so that EventBus subscribers of DsGetEventNotify learn that the payment page
		// was closed.
		EventBus.getDefault().post(new DsGetEventNotify(CLOSE));
	}

	@SuppressLint("NewApi")
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Log.d("OnKeyDown:"+keyCode);
		// The back key is consumed here. It clears the background, finishes the activity and posts
		// the same CLOSE event as onBackPressed.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			mWeb_Recharge.setBackground(null);
			finish();
			EventBus.getDefault().post(new DsGetEventNotify(CLOSE));
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	private class SampleWebViewClient extends WebViewClient {  

		@Override  
		public void onLoadResource(WebView view, String url) {  
			super.onLoadResource(view, url);  
		}  


		@Override  
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			Log.i("url : "+url);
			if(parseAlipayScheme(url)){
				 Uri uri = Uri.parse(url);   
				 Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				 startActivityForResult(intent, 2); 
			}else if(url.startsWith(PAY_WX)){
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
				finish();
			}else{
				// All other URLs get the default answer, so the WebView loads them itself.
				return super.shouldOverrideUrlLoading(view, url);    
			}
			return true;
		}  

		@Override  
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url); 
			// The anchor script is injected again after each page load, because every new document
			// needs the handler.
			openImage();
		}  

		private boolean parseAlipayScheme(String url) {  
			if (url.contains(PAY_AL)) {  
				return true;  
			}
			Log.i("pay","return fasle ");
			return false;  
		}  
	};  
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode==2)
			Log.i("支付宝客户端返回浏览器");
		// The activity finishes for any request code. The code 2 check only controls the log line.
		finish();
	}


	@Override
	protected void onResume() {
		super.onResume();
		// On first start, isEnter is false and onPauseTimes is 0, so the page stays. After an
		// external app opens, onPause makes the count 1 and onStop sets isEnter, so the next
		// resume finishes. Without a stop, a second pause also closes the page on resume.
		if(isEnter){
			Log.i("回到WebReActivity");
			finish();
		}else{
			if(onPauseTimes>=2)
				finish();
		}
	}




	@Override
	protected void onPause() {
		super.onPause();
		Log.i("WebReActivity onpause");
		onPauseTimes++;
	}




	@Override
	protected void onStop() {
		super.onStop();
		Log.i("WebReActivity onstop");
		isEnter=true;
	}




}
