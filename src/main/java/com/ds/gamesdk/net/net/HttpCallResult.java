/*
 * state is the HTTP code, or 408 or 0 on timeout or other failure; HttpUtility never leaves result
 * null.
 */
package com.ds.gamesdk.net.net;

/**
 * HTTP status and body of one call.
 */
public class HttpCallResult {
    public String result;
    public int state;

    @Override
    public String toString() {
        return "HttpCallResult{state=" + state + ", result=" + result + "}";
    }
}
