/*
 * Callbacks for login, payment, logout, initialisation and authentication outcomes, most reported
 * as integer codes.
 */
package com.ds.game.sdk;

import com.ds.game.sdk.verify.DsUser;

/**
 *
 *         功能:定义SDK回调方法
 */

public interface DsSDKCallBack {

    void onLoginResult(DsUser user);

    void onPayResult(int code);

    void onLogoutResult(int code);

    void onInitResult(int code);

    void onAuthentication(int code,String message);
}
