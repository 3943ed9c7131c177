/*
 * Both readers pass the context and key straight to DSHttpUtils and return its result unchanged.
 */
package com.valtato.monitor.lmsdk.utils;

import android.content.Context;

import com.ds.game.sdk.utils.DSHttpUtils;

/**
 * Reads the application's meta-data.
 */
public class ManifestUtil {

    /**
     * The value as text, or null when absent.
     */
    public static String getMetaString(Context context, String key) {
        return DSHttpUtils.getStringFromMateData(context, key);
    }

    /**
     * The int value, or 0 when absent.
     */
    public static int getMetaInt(Context context, String key) {
        return DSHttpUtils.getIntFromMateData(context, key);
    }
}
