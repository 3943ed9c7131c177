/*
 * Stand-in for the HongTu channel SDK, which cannot be had here.
 */
package com.hongtu.sdk;

import android.app.Activity;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

/**
 * Gives a stand-in API that answers at once on the calling thread. Login makes a uin, token and
 * account name from the device's ANDROID_ID. A buy answers 4 (unpaid) unless setNextBuyErrCode
 * set another code for that one buy; exit answers 1 unless setNextExitCode set another code for that one
 * exit. lastPlayerInfo gives the last player info uploaded.
 */
public class HTFactory {
    private static int nextBuyErrCode = 4;
    private static int nextExitCode = 1;
    private static HTPlayerInfo lastPlayerInfo;

    public static void getHTApi(Activity activity, HTCallback callback) {
        callback.onCallBack(new Api());
    }

    public static void setNextBuyErrCode(int errCode) {
        nextBuyErrCode = errCode;
    }

    public static void setNextExitCode(int resultCode) {
        nextExitCode = resultCode;
    }

    public static HTPlayerInfo lastPlayerInfo() {
        return lastPlayerInfo;
    }

    private static class Api implements IHTApi {
        private String uin;
        private String token;
        private String accountName;

        @Override
        public void setSDKInnerEventObserver(IHTInnerEventObsv observer) {
        }

        @Override
        public void initSdk(Activity activity, String appId, String appKey, IHTInitObsv observer) {
            HTInitResult result = new HTInitResult();
            result.mInitErrCode = TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey) ? 2 : 0;
            observer.onInitFinish(result);
        }

        @Override
        public void login(Activity activity, IHTUserObsv observer) {
            String androidId = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
            String hash = UUID.nameUUIDFromBytes(("ht-uin:" + androidId).getBytes()).toString();
            uin = String.valueOf(Long.parseLong(hash.substring(0, 8), 16));
            token = UUID.nameUUIDFromBytes(("ht-token:" + androidId).getBytes()).toString().replace("-", "");
            accountName = "ht_" + uin;
            HTUserResult result = new HTUserResult();
            result.mErrCode = 0;
            observer.onFinish(result);
        }

        @Override
        public String getLoginUin() {
            return uin;
        }

        @Override
        public String getLoginToken() {
            return token;
        }

        @Override
        public String getAccountName() {
            return accountName;
        }

        @Override
        public void uploadPlayerInfo(HTPlayerInfo playerInfo, IHTUploadPlayerInfoObsv observer) {
            lastPlayerInfo = playerInfo;
            HTUploadPlayerInfoResult result = new HTUploadPlayerInfoResult();
            result.mResultCode = 0;
            observer.onUploadFinish(result);
        }

        @Override
        public void buy(HTBuyParams buyParams, IHTBuyObsv observer) {
            HTBuyResult result = new HTBuyResult();
            result.mErrCode = nextBuyErrCode;
            nextBuyErrCode = 4;
            observer.onPayFinish(result);
        }

        @Override
        public void exit(IHTExitObsv observer) {
            HTExitResult result = new HTExitResult();
            result.mResultCode = nextExitCode;
            nextExitCode = 1;
            observer.onExitFinish(result);
        }

        @Override
        public void logout() {
        }
    }
}
