/*
 * Base for asynchronous task callbacks: subclasses implement callback, a string result can be
 * stored, and destroy only raises a flag that isDestroy reports; FrameInnerView raises it when
 * dropping a listener.
 */
package com.ds.gamesdk.centerview;

/**
 * 异步任务回调通用类
 */
public abstract class CallbackListener<T> {

	private String mResult;
	private boolean destroy = false;

	public void setResult(String result) {
		mResult = result;
	}

	public String getResult() {
		return mResult;
	}

	public abstract void callback(int result, T value);

	/**
	 * 设置销毁标志
	 */
	public void destroy() {
		this.destroy = true;
	}

	public boolean isDestroy() {
		return destroy;
	}

}
