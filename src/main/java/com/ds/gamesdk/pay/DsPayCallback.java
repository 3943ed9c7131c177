/*
 * The web pay plugins call either payGetOrderInfoFailCallback or payWebGetDataCallback, once per
 * pay call.
 */
package com.ds.gamesdk.pay;

import android.content.Intent;

/**
 * Results of a PayPlun, handled by PayDialog.
 */
public interface DsPayCallback {

	void payWebGetDataCallback(Intent intent);

	void paySDKSuccess(String msg);

	void paySDKCanecl(String msg);

	void paySDKFail(String msg);

	void payGetOrderInfoFailCallback(String errorMsg);
}
