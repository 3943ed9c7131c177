/*
 * Shows a notice page in a WebView with a close button. The page URL is passed as the tag argument
 * of show and kept in mPath. Links to other URLs open in CommonWebActivity instead of inside the
 * dialog.
 */
package com.ds.gamesdk.dialog;

import android.app.FragmentManager;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.ds.gamesdk.activity.CommonWebActivity;
import com.ds.gamesdk.utils.DsUtils;

public class NoticeBeforeLoginDialog extends BaseDialogFragment{
	private WebView wv_notice;
	/**
	 * Set from the show tag. The fragment transaction committed by super.show runs later, so the
	 * URL is already stored when initView loads it.
	 */
	private String mPath;
	private ImageView iv_close_dia;
	
	public NoticeBeforeLoginDialog() {}
	
	@Override
	public String getLayoutId() {
		return "ds_dialog_notice_beforelogin";
	}

	@Override
	public void initView(View view) {
		wv_notice = (WebView) view.findViewById(DsUtils.addRInfo("id", "ds_webview_notice"));
		iv_close_dia = (ImageView) view.findViewById(DsUtils.addRInfo("id", "ds_iv_close_dia"));
		iv_close_dia.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dismiss();
			}
		});
		wv_notice.loadUrl(mPath);
		wv_notice.setWebViewClient(new WebViewClient(){
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// A link to the notice URL itself reloads in place, and any other URL is handed to
				// CommonWebActivity as the "url" extra. Returning true keeps the WebView from
				// loading the URL by itself.
				if(!url.equals(mPath)){
					getActivity().startActivity(new Intent(getActivity(),CommonWebActivity.class).putExtra("url", url));
				}else{
					view.loadUrl(url);
				}
				return true;
			}

		});

		
	}
	
	
	@Override
	public void show(FragmentManager manager, String tag) {
		super.show(manager, tag);
		// The tag passed to show doubles as the URL to load.
		mPath = tag;
	}
	
}
