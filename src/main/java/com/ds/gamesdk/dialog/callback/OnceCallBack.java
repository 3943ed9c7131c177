/*
 * One-shot success callback, used here to dismiss the user-center popups.
 */
package com.ds.gamesdk.dialog.callback;

/**
 * 
 * 一些操作成功的一次性回调
 * 
 */
public interface OnceCallBack {

	void onSuccess();
	
}
