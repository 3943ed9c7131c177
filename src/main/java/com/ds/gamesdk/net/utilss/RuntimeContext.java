/*
 * Routes tagged messages to one installed DebuggerAble, gated by a global debug flag.
 */
package com.ds.gamesdk.net.utilss;

public class RuntimeContext {
	public static final String XINXIN_LOG_TAG = "XinxinSDK";
	private static DebuggerAble g_debugger = null;
	private static boolean g_isDebug = false;

	public static void setDebugger(DebuggerAble debugger) {
		g_debugger = debugger;
	}

	public static DebuggerAble getDebugger() {
		return g_debugger;
	}

	public static void setDebug(boolean b) {
		g_isDebug = b;
	}
	
	public static void writeDebugMsg(String tag, String message) {
		// Messages are dropped unless debugging is switched on and a debugger is installed; the
		// flag starts off and the debugger starts null.
		if (g_isDebug == false || g_debugger == null)
			return;
		g_debugger.writeDebugMsg(tag, message);
	}

	public static void writeInfoMsg(String tag, String message) {
		if (g_isDebug == false || g_debugger == null)
			return;
		g_debugger.writeInfoMsg(tag, message);
	}
}
