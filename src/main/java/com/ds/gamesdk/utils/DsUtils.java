/*
 * Resource ids are found from names at runtime, so renaming a resource breaks the lookup without
 * any compile error. Screen sizes are read from display metrics. Preference writes commit
 * synchronously before they return, so values written here can be read at once through
 * SPUtils.get, and the reverse also holds. getLoginInfo turns old stored account text into
 * LoginInfo objects.
 */
package com.ds.gamesdk.utils;

import android.content.Context;

import com.ds.gamesdk.net.model.LoginInfo;
import com.ds.gamesdk.net.status.DsBaseInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Resource ids by name, screen sizes and the SDK's stored strings (same file as SPUtils).
 */
public class DsUtils {

	/**
	 * Uses DsBaseInfo.gContext, so that must already be set.
	 */
	public static int addRInfo(String type, String name) {
		return addRInfo(DsBaseInfo.gContext, type, name);
	}

	public static int addRInfo(Context context, String type, String name) {
		// getIdentifier returns 0 when no resource of that type and name exists in the app's
		// package; callers get 0, not an exception.
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	public static int dip2px(Context context, float dpValue) {
		// Same rounding as DisplayUtil.dip2px: 10 dp at density 2.75 gives 27.5 + 0.5, which
		// becomes 28 px.
		return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	public static String getStringKeyForValue(Context context, String key) {
		// A missing key gives "" (or false for the boolean reader), so absence looks the same as a
		// stored empty string or false.
		return context.getSharedPreferences(SPUtils.FILE_NAME, Context.MODE_PRIVATE).getString(key, "");
	}

	public static boolean getStringKeyForBoolValue(Context context, String key) {
		return context.getSharedPreferences(SPUtils.FILE_NAME, Context.MODE_PRIVATE).getBoolean(key, false);
	}

	public static void setSharePreferences(Context context, String key, String value) {
		// commit blocks until the value is written, so an immediate read sees it.
		context.getSharedPreferences(SPUtils.FILE_NAME, Context.MODE_PRIVATE).edit().putString(key, value).commit();
	}

	public static void setSharePreferences(Context context, String key, boolean value) {
		context.getSharedPreferences(SPUtils.FILE_NAME, Context.MODE_PRIVATE).edit().putBoolean(key, value).commit();
	}

	/**
	 * Reads the old ds_info format: a JSON array of {"account":"password"} objects.
	 */
	public static List<LoginInfo> getLoginInfo(Context context, String oldJson) {
		// Null or unparseable text yields an empty list; a failure midway keeps the entries
		// already read.
		List<LoginInfo> list = new ArrayList<LoginInfo>();
		try {
			JSONArray array = new JSONArray(oldJson);
			for (int i = 0; i < array.length(); i++) {
				JSONObject obj = array.getJSONObject(i);
				Iterator<String> keys = obj.keys();
				// Every key of every object becomes one entry, so [{"a":"1"},{"b":"2","c":"3"}]
				// gives three LoginInfo objects with accounts a, b and c.
				while (keys.hasNext()) {
					String account = keys.next();
					LoginInfo info = new LoginInfo();
					info.setU(account);
					info.setP(obj.getString(account));
					list.add(info);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
}
