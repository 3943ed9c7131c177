/*
 * Callback the preface views use to switch pages, show texts or exit.
 */
package com.ds.gamesdk.dialog.callback;

/**
 * 页面切换接口
 */
public interface IPageCallBack {
    void showServices(int type);

    void showAgreeView();

    void showWarningView();

    void exitGame();

    void onAgree();
}
