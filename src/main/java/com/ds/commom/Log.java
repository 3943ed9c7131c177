/*
 * Wraps android.util.Log with one process-wide minimum level and optional printf-style formatting.
 * Each public v/d/i/w/e overload supplies either the default "CY-SDK" tag or the caller's tag,
 * then hands off to a private per-level method. That method drops the message when LEVEL is above
 * its level, and otherwise formats it with handleMsg before logging. LEVEL is a single static, so
 * setLevel changes filtering for every caller at once.
 */
package com.ds.commom;

public class Log {

    public static final int VERBOSE = 1, DEBUG = 2, INFO = 3, WARN = 4, ERROR = 5;
    /**
     * Starts at VERBOSE, so everything is logged until setLevel raises it; for example setLevel(4)
     * keeps only warn and error, and any value above 5 silences all output.
     */
    private static int LEVEL = 1;

    private static final String TAG = "CY-SDK";

    public static void setLevel(int level) {
        LEVEL = level;
    }

    private static final void verbose(String tag, String msg, Throwable t, Object[] args) {
        if (LEVEL <= VERBOSE) {
            android.util.Log.v(tag, handleMsg(msg, args), t);
        }
    }

    private static final void debug(String tag, String msg, Throwable t, Object[] args) {
        if (LEVEL <= DEBUG) {
            android.util.Log.d(tag, handleMsg(msg, args), t);
        }
    }

    private static final void info(String tag, String msg, Throwable t, Object[] args) {
        if (LEVEL <= INFO) {
            android.util.Log.i(tag, handleMsg(msg, args), t);
        }
    }

    private static final void warn(String tag, String msg, Throwable t, Object[] args) {
        if (LEVEL <= WARN) {
            android.util.Log.w(tag, handleMsg(msg, args), t);
        }
    }

    private static final void error(String tag, String msg, Throwable t, Object[] args) {
        if (LEVEL <= ERROR) {
            android.util.Log.e(tag, handleMsg(msg, args), t);
        }
    }

    /**
     * Formatting happens only when at least one argument is given, so a message containing a
     * percent sign but no arguments is logged as is, not parsed as a format string.
     */
    private static final String handleMsg(String msg, Object[] args) {
        if (args == null || args.length == 0) {
            return msg;
        } else {
            return String.format(msg, args);
        }
    }

    public static final void v(String msg) {
        verbose(TAG, msg, null, null);
    }

    public static final void v(Object msg) {
        verbose(TAG, "" + msg, null, null);
    }

    /**
     * Unlike the other tagged overloads of this kind, this one turns a null message into the text
     * "null" before logging.
     */
    public static final void v(String tag, String msg, Object... args) {
        verbose(tag, "" + msg, null, args);
    }

    public static final void v(String tag, String msg, Throwable t, Object... args) {
        verbose(tag, msg, t, args);
    }

    public static final void d(String msg) {
        debug(TAG, msg, null, null);
    }

    public static final void d(Object msg) {
        debug(TAG, "" + msg, null, null);
    }

    public static final void d(String tag, String msg, Object... args) {
        debug(tag, msg, null, args);
    }

    public static final void d(String tag, String msg, Throwable t, Object... args) {
        debug(tag, msg, t, args);
    }

    public static final void i(String msg) {
        info(TAG, msg, null, null);
    }

    public static final void i(Object msg) {
        info(TAG, "" + msg, null, null);
    }

    public static final void i(String tag, String msg, Object... args) {
        info(tag, msg, null, args);
    }

    public static final void i(String tag, String msg, Throwable t, Object... args) {
        info(tag, msg, t, args);
    }

    public static final void w(String msg) {
        warn(TAG, msg, null, null);
    }

    public static final void w(Object msg) {
        warn(TAG, "" + msg, null, null);
    }

    /**
     * Logs just the throwable, with an empty message under the default tag.
     */
    public static final void w(Throwable t) {
        warn(TAG, "", t, null);
    }

    public static final void w(String tag, String msg, Object... args) {
        warn(tag, msg, null, args);
    }

    public static final void w(String tag, String msg, Throwable t, Object... args) {
        warn(tag, msg, t, args);
    }

    public static final void e(String msg) {
        error(TAG, msg, null, null);
    }

    public static final void e(String tag, Object msg, Object... args) {
        error(tag, "" + msg, null, args);
    }

    public static final void e(Throwable t) {
        error(TAG, "", t, null);
    }

    public static final void e(String tag, String msg, Object... args) {
        error(tag, msg, null, args);
    }

    public static final void e(String tag, String msg, Throwable t, Object... args) {
        error(tag, msg, t, args);
    }

    public static final String getLineInfo() {
        // Index 0 is this method's own frame, so index 1 is the code that called getLineInfo, and
        // the result is that caller's file name and line number joined by a colon.
        StackTraceElement ste = new Throwable().getStackTrace()[1];
        return ste.getFileName() + ":" + ste.getLineNumber();
    }

}
