/*
 * Static helpers whose only shared state is lastClickTime. activate gathers app, channel and
 * device values, blocks on a network post, and writes a per-appid flag into the activation
 * preferences only after the post returns without throwing. Because it blocks, it must run off the
 * main thread.
 */
package com.ds.gamesdk.statistics.util;

import android.content.Context;
import android.provider.Settings;

import com.ds.commom.Log;
import com.ds.game.sdk.utils.DSHttpUtils;
import com.ds.gamesdk.base.CommonFunctionUtils;
import com.ds.gamesdk.net.service.BaseService;
import com.ds.gamesdk.net.status.DsBaseInfo;
import com.ds.gamesdk.utils.Constants;

import java.util.HashMap;
import java.util.Map;

/**
 * Device id, network state, first-run activation and double-click guard.
 */
public class Util {

	/**
	 * Time of the last accepted click, shared by every caller of isFastDoubleClick in the process.
	 */
	private static long lastClickTime;

	/**
	 * The device's ANDROID_ID ("" when it has none); a null context means DsBaseInfo.gContext.
	 */
	public static String getDeviceParams(Context context) {
		if (context == null) {
			context = DsBaseInfo.gContext;
		}
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		return id == null ? "" : id;
	}

	public static boolean isNetworkConnected(Context context) {
		return CommonFunctionUtils.isNetWorkAvailable(context);
	}

	/**
	 * Blocking activation post; once it went through, the flag keeps it from running again.
	 */
	public static void activate(Context context) {
		try {
			Map<String, String> params = new HashMap<String, String>();
			params.put("appid", DsBaseInfo.gAppId);
			params.put("agent_id", CommonFunctionUtils.getAgentId(context));
			params.put("site_id", CommonFunctionUtils.getSiteId(context));
			params.put("device_id", getDeviceParams(context));
			params.put("oaid", DsBaseInfo.OAID);
			params.put("os", "android");
			// Seconds, not milliseconds: 12345678 ms gives "12345".
			params.put("time", System.currentTimeMillis() / 1000 + "");
			String result = DSHttpUtils.httpPost(BaseService.DEVICE_REPORT_COMMIT, params);
			Log.i("activate result:" + result);
			// Reached only when httpPost returned without throwing, whatever reply text it
			// returned; the key is FLAG plus the appid, so each appid is marked separately.
			context.getSharedPreferences(Constants.ACTIVATE_XML, Context.MODE_PRIVATE).edit()
					.putString(Constants.FLAG + DsBaseInfo.gAppId, Constants.YES).commit();
		} catch (Exception e) {
			// Any failure, including one from httpPost, is logged and leaves the flag unset.
			Log.e("activate fail:" + e.getMessage());
		}
	}

	public static boolean isFastDoubleClick(long ms) {
		long time = System.currentTimeMillis();
		// Only an accepted click moves lastClickTime: with ms 500, clicks at 1000, 1300 and 1600
		// give false, true and false, because 1600 is measured against 1000.
		if (time - lastClickTime < ms) {
			return true;
		}
		lastClickTime = time;
		return false;
	}
}
