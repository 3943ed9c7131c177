/*
 * Offers one synchronous HTTP POST helper and three readers of the application's manifest
 * meta-data. httpPost sends the form body over HttpURLConnection with 15-second connect and read
 * timeouts and returns the whole answer as a UTF-8 string. It blocks the calling thread, so
 * Android rejects it on the main thread. The meta-data readers share getMetaData and return 0,
 * null or false when the bundle or key is absent or the lookup throws.
 */
package com.ds.game.sdk.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * Blocking form post and readers of the application's meta-data.
 */
public class DSHttpUtils {

	/**
	 * Posts params as a k=v&k=v body with URL-encoded values and returns the answer body.
	 */
	public static String httpPost(String url, Map<String, String> params) throws IOException {
		StringBuilder body = new StringBuilder();
		for (Map.Entry<String, String> entry : params.entrySet()) {
			if (body.length() > 0) {
				body.append("&");
			}
			// Only values are encoded, and a null value becomes an empty one. For example, {a="1
			// 2", b=null} gives a=1%202&b=.
			body.append(entry.getKey()).append("=").append(entry.getValue() == null ? "" : Uri.encode(entry.getValue()));
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setRequestMethod("POST");
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
			OutputStream out = conn.getOutputStream();
			out.write(body.toString().getBytes("UTF-8"));
			out.close();
			// getInputStream throws IOException for error statuses such as 404 or 500, so the
			// caller gets an exception rather than an error body. The finally block still
			// disconnects.
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream result = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int len;
			while ((len = in.read(buffer)) != -1) {
				result.write(buffer, 0, len);
			}
			in.close();
			return result.toString("UTF-8");
		} finally {
			conn.disconnect();
		}
	}

	private static Bundle getMetaData(Context context) throws PackageManager.NameNotFoundException {
		return context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
	}

	public static int getIntFromMateData(Context context, String key) {
		try {
			Bundle metaData = getMetaData(context);
			if (metaData != null) {
				// getInt returns 0 when the key is absent or holds a non-int value, so a missing
				// key and a stored 0 look the same.
				return metaData.getInt(key);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	public static String getStringFromMateData(Context context, String key) {
		try {
			Bundle metaData = getMetaData(context);
			if (metaData != null && metaData.get(key) != null) {
				// String.valueOf turns any stored type into text, so an int entry comes back as
				// its digits.
				return String.valueOf(metaData.get(key));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public static boolean getBooleanFromMateData(Context context, String key) {
		try {
			Bundle metaData = getMetaData(context);
			if (metaData != null) {
				return metaData.getBoolean(key);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
}
