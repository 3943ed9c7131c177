/*
 * Standard callbacks that channel adapters translate their SDK results into. Each state argument
 * is SUCCESS, FAIL or CANCEL.
 */
package com.ds.channel;

/**
 * Description: 渠道监听，将渠道回调转化成本项目标准的回调
 */

public interface OnSdkListener {
    public int SUCCESS = 0;
    public int FAIL = 1;
    /**
     * HongTuSDK uses CANCEL only for payment code 4; its login and init results are SUCCESS or
     * FAIL.
     */
    public int CANCEL = 2;

    /**
     * 初始化回调
     * @param state
     * @param msg
     */
    public void onInitResult(int state, String msg);

    /**
     * 登录回调
     * @param state
     * @param uin
     * @param logName
     * @param token
     */
    public void onLoginReuslt(int state, String uin, String logName, String token);

    /**
     * 支付回调
     * @param state
     * @param orderId
     * @param msg
     */
    public void onPayResult(int state,String orderId,String msg);

    /**
     * 注销回调
     * @param state
     * @param msg
     */
    public void onLogoutResult(int state,String msg);
}
