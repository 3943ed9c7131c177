/*
 * Stand-in for the HongTu channel SDK, which cannot be had here.
 */
package com.hongtu.sdk;

import android.app.Activity;

public interface IHTApi {
    void setSDKInnerEventObserver(IHTInnerEventObsv observer);

    void initSdk(Activity activity, String appId, String appKey, IHTInitObsv observer);

    void login(Activity activity, IHTUserObsv observer);

    String getLoginUin();

    String getLoginToken();

    String getAccountName();

    void uploadPlayerInfo(HTPlayerInfo playerInfo, IHTUploadPlayerInfoObsv observer);

    void buy(HTBuyParams buyParams, IHTBuyObsv observer);

    void exit(IHTExitObsv observer);

    void logout();
}
