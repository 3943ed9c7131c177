/*
 * Contract that every channel adapter implements. It covers Application-stage hooks, initSDK with
 * a listener, then login, role submission, payment, exit and logout, plus Activity lifecycle
 * forwards. Every method returns void, so results of the asynchronous operations come back through
 * the OnSdkListener given to initSDK.
 */
package com.ds.channel;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.ds.game.sdk.DsPayParams;
import com.ds.game.sdk.DsUserExtraData;
import com.ds.gamesdk.dialog.ExitDiglogFragment;

/**
 * Description: 渠道代理总接口
 */

public interface IBaseSdk {
    /**
     * 初始化预加载，部分SDK需要在Application中进行初始化
     * @param baseContext
     */
     void attachBaseContext(Context baseContext);
    /**
     * Application-stage hooks that take no Activity, so they can run before initSDK has stored
     * one.
     */
    void applicationOnCreate(Application context);
    void applicationOnConfigurationChanged(Configuration newConfig);
    /**
     * 初始化SDK
     * @param activity
     * @param listener
     */
    void initSDK(Activity activity,OnSdkListener listener);


    /**
     * 登陆
     * @param activity
     */
    void loginSDK(Activity activity);

    /**
     * 注销
     * @param activity
     */
    void logoutSdk(Activity activity);

    /**
     * 提交角色信息
     * @param roleInfo
     */
    void submitRoleSdk(DsUserExtraData roleInfo);

    /**
     * 调用SDK的支付功能
     * @param activity
     * @param orderBean
     */
    void paySdk(Activity activity, DsPayParams orderBean);

    /**
     * 调用SDK的退出功能
     * @param activity 需要传入Activity
     * @param listener 监听
     */
    void exitGameSdk(Activity activity, ExitDiglogFragment.DsExitListener listener);

    /**
     * Activity lifecycle forwards, each given the Activity involved; BaseMainSdk only logs them.
     */
    void onCreate(Activity activity, Bundle savedInstanceState);
    void onResume(Activity activity);
    void onPause(Activity activity);
    void onDestroy(Activity activity);

    void onRestart(Activity activity);

    void onStart(Activity activity);

    void onNewIntent(Activity activity, Intent intent);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void onStop(Activity activity);
}
