/*
 * Shared by the answer models, which add their own fields. There are no setters, so the three
 * values stay 0 or null unless they are filled from the response; toString prints all three.
 */
package com.ds.gamesdk.net.model;

/**
 * Common part of every answer: ret (1 = success), msg and error.
 */
public class BaseData {
    private int ret;
    private String msg;
    private int error;

    public int getRet() {
        return ret;
    }

    public String getMsg() {
        return msg;
    }

    public int getError() {
        return error;
    }

    @Override
    public String toString() {
        return "BaseData{ret=" + ret + ", msg=" + msg + ", error=" + error + "}";
    }
}
