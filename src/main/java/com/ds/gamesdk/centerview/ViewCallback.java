/*
 * Pairs an int tag with a callback listener of any type argument; both fields are public and can
 * be reassigned.
 */
package com.ds.gamesdk.centerview;

public class ViewCallback {

	public int mTag;
	
	public CallbackListener<?> mCallbackListener;
	
	public ViewCallback(int tag, CallbackListener<?> callbackListener){
		this.mTag = tag;
		this.mCallbackListener = callbackListener;
	}
}
