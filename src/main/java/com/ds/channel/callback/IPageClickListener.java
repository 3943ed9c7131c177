/*
 * Receives UserTipsDialog events: agreement link taps by type, cancel, and confirm.
 */
package com.ds.channel.callback;

public interface IPageClickListener {

    void onAgreement(int type);

    void onCancel();

    void onComfirm();

}
