/*
 * Stand-in for the MSA OAID SDK, which cannot be had here.
 */
package com.bun.miitmdid.core;

import android.content.Context;

public class JLibrary {

    public static void InitEntry(Context ctx) {
    }
}
