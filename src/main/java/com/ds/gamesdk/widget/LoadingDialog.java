/*
 * Keeps one Dialog in a static field. Showing first closes any earlier dialog, so at most one is
 * tracked, and cancelling both dismisses it and forgets it. The layout, text view and style are
 * looked up by resource name. Until it is cancelled, the static field keeps the dialog, and
 * through it its Activity, referenced.
 */
package com.ds.gamesdk.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ds.gamesdk.net.status.DsBaseInfo;
import com.ds.gamesdk.utils.DsUtils;

/**
 * One static modal progress dialog; a new call replaces the one shown.
 */
public class LoadingDialog {

	private static Dialog mLoadingDialog;

	public static Dialog showDialogForLoading(Activity context, String msg, boolean cancelable) {
		cancelDialogForLoading();
		if (context == null) {
			// A null activity falls back to the global context, which must then be an Activity for
			// the cast to work.
			context = (Activity) DsBaseInfo.gContext;
		}
		View view = LayoutInflater.from(context).inflate(DsUtils.addRInfo(context, "layout", "ds_dialog_loading"), null);
		TextView loadingText = (TextView) view.findViewById(DsUtils.addRInfo(context, "id", "tv_loadview_msg"));
		loadingText.setText(msg);
		mLoadingDialog = new Dialog(context, DsUtils.addRInfo(context, "style", "ds_CustomDialog"));
		mLoadingDialog.setCancelable(cancelable);
		mLoadingDialog.setCanceledOnTouchOutside(false);
		mLoadingDialog.setContentView(view);
		mLoadingDialog.show();
		return mLoadingDialog;
	}

	public static void cancelDialogForLoading() {
		if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
			mLoadingDialog.dismiss();
		}
		mLoadingDialog = null;
	}
}
