/*
 * Stand-in for the HongTu channel SDK, which cannot be had here.
 */
package com.hongtu.sdk;

public class HTUserResult {
    public int mErrCode;

    @Override
    public String toString() {
        return "HTUserResult{mErrCode=" + mErrCode + "}";
    }
}
