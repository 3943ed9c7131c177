/*
 * Sends a game activation request at most while the stored flag for the current app id is not YES;
 * getInstance creates the single instance on first call.
 */
package com.ds.gamesdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.ds.gamesdk.net.status.DsBaseInfo;
import com.ds.gamesdk.statistics.util.Util;

public class DsManage {
	
	
	private static DsManage mInstance = null;

	private DsManage() {
	}

	public static DsManage getInstance() {
		if (mInstance == null) {
			mInstance = new DsManage();
		}
		return mInstance;
	}

	/**
	 * Util.activate runs on a new thread only when the flag keyed by FLAG plus gAppId is not YES
	 * and the network is connected; a missing flag reads as NO.
	 */
	public void activateGame(final Context context) {
		SharedPreferences	pActivate = context.getSharedPreferences(Constants.ACTIVATE_XML,
							Context.MODE_PRIVATE);
		String flag = pActivate.getString(Constants.FLAG+DsBaseInfo.gAppId, Constants.NO);
		if (!Constants.YES.equals(flag) && Util.isNetworkConnected(context)) {
			new Thread(new Runnable() {
					@Override
					public void run(){
						Util.activate(context);
					}	
			    }).start();
		}
		
	}
	
}
