/*
 * Returns true only when SDK_INT is below 23, where permissions are granted at install.
 */
package com.ds.gamesdk.utils.permissions;

import android.content.Context;
import android.os.Build;

/**
 * Runtime permissions exist from Android 6.0 (API 23) on.
 */
public class PermissionTools {

    public static boolean isOldPermissionSystem(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M;
    }
}
