/*
 * Same two callbacks as DsSDKListener: a result code with a message, and an authenticated user.
 */
package com.ds.game.sdk;

import com.ds.game.sdk.verify.DsUser;

/**
 *
 *         功能:定义SDK回调方法
 */

public interface XXSDKListener {

    void onResult(int code, String msg);

    void onAuthResult(DsUser user);

}
