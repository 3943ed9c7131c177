/*
 * Callback with two hooks: login timeout and account switching.
 */
package com.ds.gamesdk.dialog.callback;

public interface SwiAccountCallBack {
    void timeOutLogin();
    void swiAccount();
}
