/*
 * Reads brand, model and OS release straight from Build, and classifies the active network through
 * ConnectivityManager; isWifi is just getNetwordType equal to 1.
 */
package com.ds.gamesdk.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

/**
 * Device and network facts sent with every request.
 */
public class SystemUtil {

	public static String getDeviceBrand() {
		return Build.BRAND;
	}

	public static String getSystemModel() {
		return Build.MODEL;
	}

	public static String getSystemVersion() {
		return Build.VERSION.RELEASE;
	}

	/**
	 * 0 no network, 1 Wi-Fi, 2 mobile (and any other kind).
	 */
	public static int getNetwordType(Context context) {
		if (context == null) {
			return 0;
		}
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// A network that exists but is still connecting also counts as 0.
		if (info == null || !info.isConnected()) {
			return 0;
		}
		return info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 2;
	}

	public static boolean isWifi(Context context) {
		return getNetwordType(context) == 1;
	}
}
