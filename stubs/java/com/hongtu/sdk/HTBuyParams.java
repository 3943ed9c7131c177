/*
 * Stand-in for the HongTu channel SDK, which cannot be had here.
 */
package com.hongtu.sdk;

import android.app.Activity;
import android.text.TextUtils;

public class HTBuyParams {
    public String mItemName;
    public String mPaymentDes;
    public float mItemPrice;
    public int mItemCount;
    public Activity mCurrentActivity;
    public String mSerialNumber;
    public String mItemId;
    public String mReserved;
    public String mPlayerId;
    public String mPlayerNickName;
    public String mServerId;
    public String mServerName;
    public float mRate;

    public boolean checkIsValid(Activity activity) {
        return !TextUtils.isEmpty(mSerialNumber) && mItemPrice > 0;
    }
}
