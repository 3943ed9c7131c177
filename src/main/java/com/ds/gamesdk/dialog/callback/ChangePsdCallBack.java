/*
 * Callback with one hook, for reporting that a password change succeeded.
 */
package com.ds.gamesdk.dialog.callback;

public interface ChangePsdCallBack {
    void changePsdSucceed();
}
