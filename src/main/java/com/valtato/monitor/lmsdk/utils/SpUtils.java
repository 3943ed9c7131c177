/*
 * Reads strings from its own preferences file, separate from the SDK's ds_share_data; a missing
 * key gives an empty string.
 */
package com.valtato.monitor.lmsdk.utils;

import android.content.Context;

/**
 * Reads the monitor module's SharedPreferences.
 */
public class SpUtils {

    private static final String FILE_NAME = "lm_monitor_sp";

    public static String getStringValue(Context context, String key) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).getString(key, "");
    }
}
