/*
 * Sink that RuntimeContext forwards tagged debug and info messages to.
 */
package com.ds.gamesdk.net.utilss;

public interface DebuggerAble {
	void writeDebugMsg(String tag, String message);

	void writeInfoMsg(String tag, String message);
	
}
