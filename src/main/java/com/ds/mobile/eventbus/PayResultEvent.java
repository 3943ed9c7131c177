/*
 * Immutable pair of code and message, set once in the constructor and read through the getters.
 */
package com.ds.mobile.eventbus;

/**
 * Pay result code (10 success, 11 fail, 33 cancel) and its message, for PayDialog.
 */
public class PayResultEvent {
    private int mPayCode;
    private String mMsg;

    public PayResultEvent(int payCode, String msg) {
        mPayCode = payCode;
        mMsg = msg;
    }

    public int getPayCode() {
        return mPayCode;
    }

    public String getMsg() {
        return mMsg;
    }
}
