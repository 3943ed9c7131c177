/*
 * Pairs an int tag with a listener; FrameInnerView keeps these pairs in a vector and finds,
 * replaces or destroys listeners by tag.
 */
package com.ds.gamesdk.widget;

public class DsCallback {
    public DsCallback(int tag, DsCallbackListener<?> callbackListener) {
        this.mTag = tag;
        this.mCallbackListener = callbackListener;
    }

    public int mTag; // 标识Tag
    public DsCallbackListener<?> mCallbackListener; // 回调监听
}
