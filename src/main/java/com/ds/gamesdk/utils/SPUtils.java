/*
 * Stores and reads one value per call. put picks the typed SharedPreferences method from the Java
 * type of the value, and get picks it from the type of the default. A key must therefore be read
 * with a default of the same type it was written with, because the default alone chooses the
 * getter.
 */
package com.ds.gamesdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Typed access to the SDK's SharedPreferences file (the one DsUtils uses too).
 */
public class SPUtils {

	public static final String FILE_NAME = "ds_share_data";

	public static void put(Context context, String key, Object value) {
		SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
		if (value instanceof String) {
			editor.putString(key, (String) value);
		} else if (value instanceof Boolean) {
			editor.putBoolean(key, (Boolean) value);
		} else if (value instanceof Integer) {
			editor.putInt(key, (Integer) value);
		} else if (value instanceof Long) {
			editor.putLong(key, (Long) value);
		} else if (value instanceof Float) {
			editor.putFloat(key, (Float) value);
		} else {
			// Other types, including null, are stored as text via String.valueOf, so null becomes
			// "null" and must later be read with a String default.
			editor.putString(key, String.valueOf(value));
		}
		// commit blocks until the value is written, so a following get sees it.
		editor.commit();
	}

	public static Object get(Context context, String key, Object defaultValue) {
		SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		if (defaultValue instanceof String) {
			return sp.getString(key, (String) defaultValue);
		} else if (defaultValue instanceof Boolean) {
			return sp.getBoolean(key, (Boolean) defaultValue);
		} else if (defaultValue instanceof Integer) {
			return sp.getInt(key, (Integer) defaultValue);
		} else if (defaultValue instanceof Long) {
			return sp.getLong(key, (Long) defaultValue);
		} else if (defaultValue instanceof Float) {
			return sp.getFloat(key, (Float) defaultValue);
		}
		// A null default, or one of another type, is returned without reading the file.
		return defaultValue;
	}
}
