/*
 * Reads ds_config.properties from the app's assets into a string map and offers lookups on it; the
 * constants are keys in that file. Each helper reloads and reparses the file on every call. A
 * missing or unreadable file yields an empty map rather than an error.
 */
package com.ds.channel.utils;

import android.content.Context;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class Constants {

    public static final String APP_ID = "KEY1";
    public static final String APP_KEY = "KEY2";
    public static final String KEY3 = "KEY3";
    public static final String KF_QQ = "KeFu";
    public static final String SERVICES = "SERVICES";
    public static final String PRIVACY = "PRIVACY";

    public static final String isDebug = "isDebug";

    /**
     * 获取assets目录下文件数据
     */
    public static Map<String, String> getAssetPropConfig(Context context) {
        Map<String, String> config = new HashMap<>();
        try {
            Properties p = new Properties();
            InputStream in = context.getAssets().open("ds_config.properties");
            p.load(in);
            in.close();

            for (Map.Entry<Object, Object> entry : p.entrySet()) {
                String key = entry.getKey().toString().trim();
                String value = entry.getValue().toString().trim();
                // Keys and values are trimmed, so raw keys such as "id" and "id " collapse to one.
                // The first one met in the Properties iteration, whose order is unspecified, is
                // kept.
                if (!config.containsKey(key)) {
                    config.put(key, value);
                }
            }
        } catch (Exception e) {
            Log.i("ddy", "have not properties ds_config.properties");
        }
        return config;
    }

    /**
     * 获取配置
     */
    public static String getConfig(Context context, String key) {

        Map<String, String> config = getAssetPropConfig(context);


        // Returns null when the key is absent or the file could not be read.
        return config.get(key);
    }

    public static String getKfQQ(Context context) {

        Map<String, String> config = getAssetPropConfig(context);

        String qq = config.get(Constants.KF_QQ);

        // A missing or empty entry falls back to a fixed default number.
        if (qq == null || qq.equals("")) {
            return "123456789";
        }

        return qq;
    }

    public static boolean isIsDebug(Context context) {

        Map<String, String> config = getAssetPropConfig(context);

        String debug = config.get(Constants.isDebug);

        // Only the exact value "1" after trimming enables debug; "true" or "yes" give false.
        if (debug != null && debug.equals("1")) {
            return true;
        }
        return false;
    }
}
