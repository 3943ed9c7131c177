/*
 * Result callbacks for channel init, login, logout and payment, where code is SUCCESS, FAIL or
 * CANCEL; ThirdSDK.initSDK reports SUCCESS through onInitResult.
 */
package com.ds.channel.callback;

public interface ThridSdkCallBack {
    int SUCCESS = 0;
    int FAIL = 1;
    int CANCEL = 2;

    /**
     * 1. 初始化回调
     */
    void onInitResult(int code, String msg);

    /**
     * 2. 登录回调
     */
    void onLoginReuslt(int code, String openId, String code1, String msg);

    /**
     * 3. 退出登录回调
     */
    void onLogoutResult(int code, String msg);


    /**
     * 4. 支付回调
     */
    void onPayResult(int code, String msg,String orderid);


}
