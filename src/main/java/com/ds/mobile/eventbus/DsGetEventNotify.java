/*
 * Immutable event that wraps one message string, fixed in the constructor and read through getMsg.
 */
package com.ds.mobile.eventbus;

public class DsGetEventNotify {
    private String mMsg;

    public DsGetEventNotify(String msg) {
        mMsg = msg;
    }

    public String getMsg() {
        return mMsg;
    }

}
