package com.ds.channel.callback;

/**
 * Outcome of the exit prompt. onExitConfirm means the player quits, and onCancel means they stay.
 */
public interface ExitListener {
    //退出回调询问 退出拉起
    void onExitConfirm();

    //退出回调询问 取消退出
    void onCancel();
}
