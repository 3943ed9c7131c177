/*
 * Base for callbacks that get a tag and typed data, carry an optional string result, and hold a
 * destroy flag that FrameInnerView sets when it drops them; no method clears the flag.
 */
package com.ds.gamesdk.widget;

public abstract class DsCallbackListener<T> {
    /**
     * @param tag 状态
     * @param obj 回调数据
     */
    public abstract void callback(int tag, T obj);

    private String mResult;

    public boolean isDestroy() {
        return destroy;
    }

    private boolean destroy = false;

    public void destroy() {
        this.destroy = true;
    }

    public String getResult() {
        return mResult;
    }

    public void setResult(String result) {
        this.mResult = result;
    }
}
