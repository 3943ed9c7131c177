/*
 * Keeps the settings returned by Constants.getAssetPropConfig in a static map. The map is filled
 * by the first init, or by the first getConfig that finds DsBaseInfo.gContext set. Until then
 * getConfig returns null, so isDebug is false and getSDKKfQQ returns an empty string.
 */
package com.ds.channel;

import android.content.Context;

import com.ds.channel.utils.Constants;
import com.ds.gamesdk.net.status.DsBaseInfo;

import java.util.Map;

/**
 * Settings from assets/ds_config.properties, loaded once.
 */
public class SdkConstants {

    private static Map<String, String> mConfig;

    public static void init(Context ctx) {
        // A later init with another context does not reload, so the first map stays.
        if (mConfig == null) {
            mConfig = Constants.getAssetPropConfig(ctx);
        }
    }

    public static String getConfig(String key) {
        if (mConfig == null && DsBaseInfo.gContext != null) {
            init(DsBaseInfo.gContext);
        }
        return mConfig == null ? null : mConfig.get(key);
    }

    public static boolean isDebug() {
        return "1".equals(getConfig(Constants.isDebug));
    }

    public static String getSDKKfQQ() {
        String qq = getConfig(Constants.KF_QQ);
        return qq == null ? "" : qq;
    }
}
