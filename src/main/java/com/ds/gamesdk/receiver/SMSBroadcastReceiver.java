/*
 * Logs the result of an outgoing SMS: RESULT_OK logs success, any other result code logs failure,
 * and any exception thrown while checking is swallowed.
 */
package com.ds.gamesdk.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ds.commom.Log;

public class SMSBroadcastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			switch (getResultCode()) {
			case Activity.RESULT_OK:
				Log.d("----发送短信成功---------------------------");
				break;

			default:
				Log.d("----发送短信失败---------------------------");
				break;
			} 
		} catch (Exception e) {
			e.getStackTrace();
		} 
	}
}
