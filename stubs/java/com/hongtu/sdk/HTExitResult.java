/*
 * Stand-in for the HongTu channel SDK, which cannot be had here.
 */
package com.hongtu.sdk;

public class HTExitResult {
    public int mResultCode;
}
