/*
 * Static helpers about the device and the host app: whether a network is connected, whether a
 * package is installed, the app's own version and label, and the agent and site ids held in
 * DsBaseInfo. They also start the system package installer for an APK file and load a properties
 * asset into a map. No method keeps state of its own, so they can be called in any order with any
 * Context.
 */
package com.ds.gamesdk.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import com.ds.commom.Log;
import com.ds.gamesdk.net.status.DsBaseInfo;

import java.io.File;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Network, package and asset helpers shared by the SDK.
 */
public class CommonFunctionUtils {

    /**
     * A null context gives false instead of an exception. Otherwise the result is true only when
     * there is an active network that reports itself connected, so a network that is still
     * connecting counts as unavailable.
     */
    public static boolean isNetWorkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * The context is never read here or in getSiteId; both return the static DsBaseInfo field as
     * it stands at the time of the call.
     */
    public static String getAgentId(Context context) {
        return DsBaseInfo.gAgentId;
    }

    public static String getSiteId(Context context) {
        return DsBaseInfo.gSiteId;
    }

    /**
     * Installed means getPackageInfo finds the package, and its NameNotFoundException is turned
     * into false.
     */
    public static boolean isAppInstalled(Context context, String pkg) {
        try {
            context.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Opens the system installer for the downloaded APK.
     */
    public static void install(File apk, Activity activity) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
        // FLAG_ACTIVITY_NEW_TASK starts the installer in a task of its own.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    /**
     * Both version getters look up the app's own package. When the lookup fails they fall back to
     * an empty name or to code 0.
     */
    public static String getVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static String getAppName(Context context) {
        return context.getPackageManager().getApplicationLabel(context.getApplicationInfo()).toString();
    }

    /**
     * Reads a properties file from assets, keys and values trimmed; empty when the file is missing.
     */
    public static Map<String, String> getAssetPropConfig(Context context, String assetFile) {
        // Keys are trimmed after loading, so raw keys that become equal after trimming collapse
        // into one. The containsKey check keeps whichever of them the iteration reaches first, and
        // Properties iteration order is not fixed.
        Map<String, String> config = new HashMap<>();
        try {
            Properties p = new Properties();
            InputStream in = context.getAssets().open(assetFile);
            p.load(in);
            in.close();

            for (Map.Entry<Object, Object> entry : p.entrySet()) {
                String key = entry.getKey().toString().trim();
                String value = entry.getValue().toString().trim();
                if (!config.containsKey(key)) {
                    config.put(key, value);
                }
            }
        } catch (Exception e) {
            // Any exception while opening or reading the asset is only logged, so callers always
            // get a map back; it is empty when the file could not be read.
            Log.i("have not properties " + assetFile);
        }
        return config;
    }
}
