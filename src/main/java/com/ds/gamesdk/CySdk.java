/*
 * Serves as the game-facing entry point: a single instance that forwards almost every call to
 * DsConnectSDK or ControlCenter. Login and pay check the network first and only show a toast when
 * offline. Exit and role submission branch on whether the channel is local: a non-local channel
 * goes to SdkManager, while the local one uses the SDK's own dialog or role parameters. Role
 * submissions with a valid type are also posted to the server and passed to the ad reporter and
 * MyReportUtil. The lifecycle methods relay the host Activity's callbacks.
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

/**
 * SDK实例化对象，SDK对外暴露的接口
 */
public class CySdk {

    private static CySdk mInstance = null;

    /**
     * Values handed to ControlCenter.setScreenOrientation; any other value becomes sensor-driven
     * rotation there.
     */
    public static final int SCREEN_ORIENTATION_PORTRAIT = 0;
    public static final int SCREEN_ORIENTATION_LANDSCAPE = 1;
    public static final int SCREEN_ORIENTATION_AUTO = 2;

    /**
     * Private, so the only instance comes from getInstance, which creates it lazily without
     * locking.
     */
    private CySdk() {

    }

    public static CySdk getInstance() {
        if (mInstance == null) {
            mInstance = new CySdk();
        }
        return mInstance;
    }

    /**
     * 一.SDK生命周期回调
     **/

    /**
     * 0、SDK初始化接口
     *
     * @param activity
     * @param listener
     */
    public void initSDK(Activity activity, DsSDKCallBack listener) {
        // The listener goes to DsConnectSDK unchanged.
        DsConnectSDK.getInstance().initSDK(activity, listener);
    }

    /**
     * 1、登录接口，本地登录、联合登录
     * @param activity
     */
    public void login(Activity activity) {
        // When offline the login flow never starts: DsConnectSDK is not called and the caller gets
        // only a toast.
        if (!CommonFunctionUtils.isNetWorkAvailable(activity)) {
            Toast.makeText(activity, "\u7f51\u7edc\u9519\u8bef\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u73af\u5883", Toast.LENGTH_SHORT).show();
            return;
        }
        DsConnectSDK.getInstance().sdkLogin(activity);
    }

    /**
     * 2、注销接口
     *
     * @param activity
     */
    public void logout(Activity activity) {
        DsConnectSDK.getInstance().sdkLogout(activity);
    }

    /**
     * 3、退出接口
     *
     * @param activity
     */
    public void exit(Activity activity, ExitDiglogFragment.DsExitListener exitListener) {
        // The channel's own exit is used only when the channel is not local and SdkManager reports
        // exit support. In every other case the SDK's exit dialog is shown with the same listener.
        if (!DsConnectSDK.getInstance().isLocalChannel()&&SdkManager.getInstance().isSupportExit()) {
            SdkManager.getInstance().exit(activity, exitListener);
        } else {
            new ExitDiglogFragment(exitListener).show(activity.getFragmentManager(), "\u9000\u51fa\u786e\u8ba4");
        }
    }


    /**
     * 二.游戏数据道回调
     **/

    /**
     * 提交角色数据
     * 4、游戏数据上报接口
     *
     * @param activity
     * @param extraData
     */
    public void submitExtendData(Activity activity, DsUserExtraData extraData) {
        Log.i("userroleinfo:" + extraData);
       // A non-local channel receives every submission. The local channel stores role parameters
       // only for the enter-game and create-role types.
       if (!DsConnectSDK.getInstance().isLocalChannel()) {
           SdkManager.getInstance().submitRole(activity, extraData);
       }  else if (extraData.getDataType() == DsUserExtraData.TYPE_ENTER_GAME || extraData.getDataType() == DsUserExtraData.TYPE_CREATE_ROLE) {
           //本地渠道则设置角色参数
           DsConnectSDK.getInstance().setRoleParams(activity, extraData);
       }
        // This range check comes after the channel branch, so an out-of-range type still reaches
        // the channel but skips the server post and both reporters.
        if (extraData.getDataType() >= 0 && extraData.getDataType() <= 5) {

            String imei;
            // Any exception from encryptUDID falls back to device parameters from Util, so the
            // imei field still gets a value.
            try {
                imei = BaseService.encryptUDID();
            } catch (Exception e) {
                imei = Util.getDeviceParams(DsBaseInfo.gContext);
            }

            // Posted with no callback, so the response and any failure are not handled here.
            HttpUtils.getInstance()
                    .post()
                    .url(BaseService.SUBMIT_GAME_ROLEINFO)
                    .addParams("mtype", DsBaseInfo.gChannelId)
                    .addParams("dataType", extraData.getDataType() + "")
                    .addParams("serverID", extraData.getServerID())
                    .addParams("site_id", CommonFunctionUtils.getSiteId(DsBaseInfo.gContext))
                    .addParams("serverName", extraData.getServerName())
                    .addParams("roleID", extraData.getRoleID())
                    .addParams("roleName", extraData.getRoleName())
                    .addParams("roleLevel", extraData.getRoleLevel())
                    .addParams("moneyNum", extraData.getMoneyNum())
                    .addParams("imei", imei)
                    .addParams("userid", MyDsSDK.getInstance().getUser() == null ? "nologin" : MyDsSDK.getInstance().getUser().getUserID() + "")
                    .addParams("uname", MyDsSDK.getInstance().getUser() == null ? "nologin" : MyDsSDK.getInstance().getUser().getUsername() + "")
                    .build()
                    .execute();


            //广告SDK数据上报接口 根据当前数据判断在哪上报
            ReportAdFactory.getDefault().onSubmitExtendDataReport(extraData);
            //自己SDK数据上报接口
            MyReportUtil.getInstantce().ods_game_behavior_log(extraData);
        } else {
            Log.e("role submitt error because dataType error!!!");
        }
    }

    /**
     * 5、支付接口
     *
     * @param activity
     * @param params
     */
    public void pay(Activity activity, DsPayParams params) {
        if (!CommonFunctionUtils.isNetWorkAvailable(activity)) {
            Toast.makeText(activity, "\u7f51\u7edc\u9519\u8bef\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u73af\u5883", Toast.LENGTH_SHORT).show();
            return;
        }

        // Goes through getUserInfo, so besides the login check it also refreshes the user's
        // authentication and phone flags from the session.
        if (getUserInfo() == null) {
            Toast.makeText(activity, "\u60a8\u5c1a\u672a\u767b\u9646", Toast.LENGTH_SHORT).show();
            return;
        }
        DsConnectSDK.getInstance().sdkPay(activity, params);
    }

    /**
     * 三.获取用户信息回调
     **/

    /**
     * 6、获取用户帐号
     *
     * @param context
     * @return
     */
    public String getAccountName(Context context) {
        return ControlCenter.getInstance().getAccount(context);
    }

    /**
     * 7、设置屏幕方向
     * 0  竖屏，1 横屏 ，2 自动
     * @param orientation
     */
    public void setScreenOrientation(int orientation) {
        ControlCenter.getInstance().setScreenOrientation(orientation);
    }

    /**
     * 8、获取用户理由令牌，改接口返回空时则认为用户未登录,该接口用于本地登录
     * @param context
     * @return
     */
    public String getSessionId(Context context) {
        return ControlCenter.getInstance().getSessionId(context);
    }

    /**
     * 9、获取当前登陆用户的id
     *
     * @return
     */
    public String getUid() {
        return ControlCenter.getInstance().getUserID();
    }

    /**
     * 10、获取当前用户信息
     * @return
     */
    public DsUser getUserInfo() {
        return ControlCenter.getInstance().getUserInfo();
    }

    /**
     * 11、打开实名认证
     * @param activity
     */
    public void authentication(Activity activity) {
        ControlCenter.getInstance().authentication(activity);
    }

    /**
     * 12、SDK版本号
     */
    public void printVersion()
    {
        // Only logs the version; ControlCenter.getVersion returns the same string.
        Log.i( "version",DsBaseInfo.DsSdkVersion);
    }

    /**
     * 四、SDK生命周期函数
     **/

    public void onStart() {
        // Each lifecycle method from here down passes its arguments unchanged to the same-named
        // DsConnectSDK method.
        DsConnectSDK.getInstance().onStart();
    }

    public void onPause() {
        DsConnectSDK.getInstance().onPause();
    }

    public void onResume() {
        DsConnectSDK.getInstance().onResume();
    }

    public void onNewIntent(Intent newIntent) {
        DsConnectSDK.getInstance().onNewIntent(newIntent);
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

    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        DsConnectSDK.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results also go to the ad reporter, after DsConnectSDK has received them.
        ReportAdFactory.getDefault().onRequestPermissionsResult(requestCode,permissions,grantResults);
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        DsConnectSDK.getInstance().onWindowFocusChanged(hasFocus);
    }
}
