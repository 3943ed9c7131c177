/*
 * The game's main entry point into the SDK: a lazily created singleton whose methods mostly pass
 * calls on to DsConnectSDK, SdkManager or ControlCenter. Login and pay first check that the
 * network is up, and pay also checks that ControlCenter knows a user, before handing off to
 * DsConnectSDK. Role submission goes either to the channel SDK or to the local connect SDK,
 * depending on isLocalChannel, and is then posted to the backend and to the ad and behaviour
 * reporters. The lifecycle methods are meant to be called from the host Activity's matching
 * callbacks, so that DsConnectSDK sees every event.
 */
package com.ds.gamesdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.Toast;

import com.ds.ad.ReportAdFactory;
import com.ds.channel.SdkManager;
import com.ds.commom.Log;
import com.ds.game.sdk.DsPayParams;
import com.ds.game.sdk.DsSDKCallBack;
import com.ds.game.sdk.DsUserExtraData;
import com.ds.game.sdk.MyDsSDK;
import com.ds.game.sdk.connect.DsConnectSDK;
import com.ds.game.sdk.verify.DsUser;
import com.ds.gamesdk.base.CommonFunctionUtils;
import com.ds.gamesdk.dialog.ExitDiglogFragment;
import com.ds.gamesdk.net.http.HttpUtils;
import com.ds.gamesdk.net.service.BaseService;
import com.ds.gamesdk.net.status.DsBaseInfo;
import com.ds.gamesdk.statistics.util.Util;
import com.ds.report.MyReportUtil;

public class DsSdk {
    /**
     * Holds the single instance, which getInstance creates on first use and returns on every later
     * call.
     */
    private static DsSdk mInstance = null;

    private DsSdk() {
    }

    public static DsSdk getInstance() {
        if (mInstance == null) {
            mInstance = new DsSdk();
        }
        return mInstance;
    }

    public void initSDK(Activity activity, DsSDKCallBack listener) {
        DsConnectSDK.getInstance().initSDK(activity, listener);
    }

    /**
     * The Bundle argument is ignored, so this behaves exactly like initSDK(Activity,
     * DsSDKCallBack).
     */
    @Deprecated
    public void initSDK(Activity activity, Bundle b, DsSDKCallBack listener) {
        DsConnectSDK.getInstance().initSDK(activity, listener);
    }

    /**
     * With no network it shows a toast and returns without calling DsConnectSDK, so no login
     * result follows in that case.
     */
    public void login(Activity activity) {
        if (!CommonFunctionUtils.isNetWorkAvailable(activity)) {
            Toast.makeText(activity, "\u7f51\u7edc\u9519\u8bef\uFF0C\u8bf7\u68C0\u67E5\u7f51\u7EDC\u73AF\u5883", Toast.LENGTH_SHORT).show();
            return;
        }
        DsConnectSDK.getInstance().sdkLogin(activity);
    }

    public void logout(Activity activity) {
        DsConnectSDK.getInstance().sdkLogout(activity);
    }

    /**
     * The channel SDK's exit flow is used only when the channel is not local and SdkManager
     * reports exit support. A local channel, or a channel without exit support, gets the SDK's own
     * confirmation dialog instead. Both branches are given the same exitListener.
     */
    public void exit(Activity activity, ExitDiglogFragment.DsExitListener exitListener) {
        boolean islocal = DsConnectSDK.getInstance().isLocalChannel() || !SdkManager.getInstance().isSupportExit();
        if (!islocal) {
            SdkManager.getInstance().exit(activity, exitListener);
        } else {
            new ExitDiglogFragment(exitListener).show(activity.getFragmentManager(), "\u9000\u51FA\u786E\u8BA4");
        }
    }

    /**
     * A non-local channel receives the role through SdkManager. The local channel stores it with
     * setRoleParams only for enter-game and create-role events.
     */
    public void submitExtendData(Activity activity, DsUserExtraData mUserRoleInfo) {
        Log.i("userroleinfo:" + mUserRoleInfo);
        if (!DsConnectSDK.getInstance().isLocalChannel()) {
            SdkManager.getInstance().submitRole(activity, mUserRoleInfo);
        } else {
            if ((mUserRoleInfo.getDataType() == DsUserExtraData.TYPE_ENTER_GAME) || mUserRoleInfo.getDataType() == DsUserExtraData.TYPE_CREATE_ROLE)
                DsConnectSDK.getInstance().setRoleParams(activity, mUserRoleInfo);
        }
        // This range check runs after the channel step, so a dataType of 7 still reaches
        // SdkManager.submitRole but is never posted or reported. Values 0 through 5 continue.
        if (mUserRoleInfo.getDataType() < 0 || mUserRoleInfo.getDataType() > 5) {
            Log.e("role submitt error because dataType error!!!");
            return;
        }

        String UDID = "";
        try {
            UDID = BaseService.encryptUDID();
        } catch (Exception e) {
            // fall back to the plain device id when encryption is unavailable
            UDID = (Util.getDeviceParams(DsBaseInfo.gContext));
        }

        // execute() is given no callback, so the result of this post is not checked here. With no
        // logged-in user, both userid and uname are sent as the literal nologin.
        HttpUtils.getInstance().post()
                .url(BaseService.SUBMIT_GAME_ROLEINFO)
                .addParams("mtype", DsBaseInfo.gChannelId)
                .addParams("dataType", mUserRoleInfo.getDataType() + "")
                .addParams("serverID", mUserRoleInfo.getServerID())
                .addParams("site_id", CommonFunctionUtils.getSiteId(DsBaseInfo.gContext))
                .addParams("serverName", mUserRoleInfo.getServerName())
                .addParams("roleID", mUserRoleInfo.getRoleID())
                .addParams("roleName", mUserRoleInfo.getRoleName())
                .addParams("roleLevel", mUserRoleInfo.getRoleLevel())
                .addParams("moneyNum", mUserRoleInfo.getMoneyNum())
                .addParams("imei", UDID)
                .addParams("userid", MyDsSDK.getInstance().getUser() == null ? "nologin" : ("" + MyDsSDK.getInstance().getUser().getUserID()))
                .addParams("uname", MyDsSDK.getInstance().getUser() == null ? "nologin" : ("" + MyDsSDK.getInstance().getUser().getUsername()))
                .build()
                .execute();
        // Both reporters receive the role for every dataType that passed the 0..5 check, after the
        // post has been issued.
        ReportAdFactory.getDefault().onSubmitExtendDataReport(mUserRoleInfo);
        MyReportUtil.getInstantce().ods_game_behavior_log(mUserRoleInfo);
    }

    /**
     * Two guards run before sdkPay. No network shows a toast and returns. A null getUserInfo,
     * meaning ControlCenter has no user, shows a different toast and returns.
     */
    public void pay(Activity activity, DsPayParams mDsPayRequest) {
        if (!CommonFunctionUtils.isNetWorkAvailable(activity)) {
            Toast.makeText(activity, "\u7f51\u7edc\u9519\u8bef\uFF0C\u8bf7\u68C0\u67E5\u7f51\u7EDC\u73AF\u5883", Toast.LENGTH_SHORT).show();
            return;
        }
        if (getUserInfo() == null) {
            Toast.makeText(activity, "\u60a8\u5c1a\u672a\u767b\u9646", Toast.LENGTH_SHORT).show();
            return;
        }
        DsConnectSDK.getInstance().sdkPay(activity, mDsPayRequest);
    }

    /**
     * This and the following accessors delegate to ControlCenter, and DsSdk keeps no account state
     * of its own.
     */
    public String getAccountName(Context context) {
        return ControlCenter.getInstance().getAccount(context);
    }

    public void setScreenOrientation(int orientation) {
        ControlCenter.getInstance().setScreenOrientation(orientation);
    }

    public String getSessionId(Context context) {
        return ControlCenter.getInstance().getSessionId(context);
    }

    public String getUid() {
        return ControlCenter.getInstance().getUserID();
    }

    public DsUser getUserInfo() {
        return ControlCenter.getInstance().getUserInfo();
    }

    public void authentication(Activity a) {
        ControlCenter.getInstance().authentication(a);
    }

    public void printVersion() {
        Log.i("version", DsBaseInfo.DsSdkVersion);
    }

    /**
     * Named values a caller can pass to setScreenOrientation, which hands the int unchanged to
     * ControlCenter.
     */
    public static final int SCREEN_ORIENTATION_PORTRAIT = 0;
    public static final int SCREEN_ORIENTATION_LANDSCAPE = 1;
    public static final int SCREEN_ORIENTATION_AUTO = 2;

    // 生命周期处理
    public void onStart() {
        DsConnectSDK.getInstance().onStart();
    }

    public void onPause() {
        DsConnectSDK.getInstance().onPause();
    }

    public void onResume() {
        DsConnectSDK.getInstance().onResume();
    }

    public void onNewIntent(Intent intent) {
        DsConnectSDK.getInstance().onNewIntent(intent);
    }

    public void onStop() {
        DsConnectSDK.getInstance().onStop();
    }

    public void onDestroy() {
        DsConnectSDK.getInstance().onDestroy();
    }

    public void onRestart() {
        DsConnectSDK.getInstance().onRestart();
    }

    public void onConfigurationChanged(Configuration newConfig) {
        DsConnectSDK.getInstance().onConfigurationChanged(newConfig);
    }

    public void onSaveInstanceState(Bundle outState) {
        DsConnectSDK.getInstance().onSaveInstanceState(outState);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        DsConnectSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The only lifecycle hook with two receivers: permission results go first to DsConnectSDK,
     * then to the ad reporter.
     */
    public void onRequestPermissionsResult(final int requestCode, String[] permissions, int[] grantResults) {
        DsConnectSDK.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
        ReportAdFactory.getDefault().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        DsConnectSDK.getInstance().onWindowFocusChanged(hasFocus);
    }
}
