package com.valtato.monitor.lmsdk.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Reads the application's meta-data.
 */
public class ManifestUtil {

    private static Bundle getMetaData(Context context) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
    }

    /**
     * The value as text, or null when absent.
     */
    public static String getMetaString(Context context, String key) {
        try {
            Bundle metaData = getMetaData(context);
            if (metaData != null && metaData.get(key) != null) {
                return String.valueOf(metaData.get(key));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The int value, or 0 when absent.
     */
    public static int getMetaInt(Context context, String key) {
        try {
            Bundle metaData = getMetaData(context);
            if (metaData != null) {
                return metaData.getInt(key);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }
}
