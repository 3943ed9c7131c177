/*
 * Receives MyDsSDK's result codes and the user built after a successful login.
 */
package com.ds.game.sdk;

import com.ds.game.sdk.verify.DsUser;

/**
 *
 *         功能:定义SDK回调方法
 */

public interface DsSDKListener {

    void onResult(int code, String msg);

    void onAuthResult(DsUser user);

}
