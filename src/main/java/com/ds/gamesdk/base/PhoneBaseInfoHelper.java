/*
 * Checks whether the app holds every permission listed in perms.
 */
package com.ds.gamesdk.base;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The runtime permissions init asks for.
 */
public class PhoneBaseInfoHelper {

    public static String[] perms = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Returns false at the first permission that is not granted, and true when the array is empty.
     */
    public static boolean isHasPermission(Context context) {
        for (String perm : perms) {
            if (context.checkCallingOrSelfPermission(perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
