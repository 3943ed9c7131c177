/*
 * Thin wrapper over android.util.Log that drops every message unless the static isdebug flag is
 * true, and that flag starts false. One-argument overloads log under the fixed TAG, and
 * two-argument ones log under the caller's tag. The Exception overloads append ":" plus the
 * exception's toString, so they write no stack trace.
 */
package com.ds.channel.utils;

public class Log {
    private static final String TAG = "ThirdSdkFlatform";
    /**
     * Public and static, so it can be changed directly or through setDebug, and the change affects
     * all callers at once.
     */
    public static boolean isdebug=false;

    public static boolean isDebug() {
        return isdebug;
    }

    public static void setDebug(boolean isdebug) {
        Log.isdebug = isdebug;
    }
    public static void i(String content) {
        if (isDebug())
            android.util.Log.i(TAG, content);
    }

    public static void i(String tag, String content) {
        if (isDebug()) {
            android.util.Log.i(tag, content);
        }
    }

    public static void e(String content) {
        if (isDebug())
            android.util.Log.e(TAG, content);
    }

    public static void v(String content) {
        if (isDebug())
            android.util.Log.v(TAG, content);
    }

    public static void w(String content) {
        if (isDebug())
            android.util.Log.w(TAG, content);
    }

    public static void i(String tag, String content, Exception e) {
        if (isDebug()) {
            android.util.Log.i(tag, content + ":" + e);
        }
    }

    public static void w(String tag, String content, Exception e) {
        if (isDebug()) {
            android.util.Log.w(tag, content + ":" + e);
        }
    }

    public static void v(String tag, String content, Exception e) {
        if (isDebug()) {
            android.util.Log.v(tag, content + ":" + e);
        }
    }

    public static void e(String tag, String content, Exception e) {
        if (isDebug()) {
            android.util.Log.e(tag, content + ":" + e);
        }
    }

    /**
     * Java overload resolution picks the more specific Exception overload when the argument's
     * static type is an Exception. This one is therefore reached only for other Throwables, such
     * as Errors. It logs under TAG, not the tag argument, and passes the throwable so Android
     * prints its stack trace.
     */
    public static void e(String tag, String content, Throwable e) {
        if (isDebug()) {
            android.util.Log.e(TAG, content, e);
        }
    }

    public static void d(String tag, String content, Exception e) {
        if (isDebug()) {
            android.util.Log.d(tag, content + ":" + e);
        }
    }

    public static void d(String content) {
        if (isDebug()) {
            android.util.Log.d(TAG, content);
        }
    }

    public static void e(String tag, String content) {
        if (isDebug()) {
            android.util.Log.e(tag, content);
        }
    }

    public static void w(String tag, String content) {
        if (isDebug()) {
            android.util.Log.w(tag, content);
        }
    }

    public static void d(String tag, String content) {
        if (isDebug()) {
            android.util.Log.d(tag, content);
        }
    }

    public static void v(String tag, String content) {
        if (isDebug()) {
            android.util.Log.v(tag, content);
        }
    }
}
