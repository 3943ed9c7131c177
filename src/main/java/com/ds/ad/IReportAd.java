/*
 * Declares the reporting hooks an ad-reporting implementation provides: endpoint getters, an init
 * step, register and login events, payment and order events, role events, and callbacks that
 * mirror Activity lifecycle and result methods. Methods ending in ToAd sit beside plain report
 * methods for the same events and take the same arguments.
 */
package com.ds.ad;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.ds.game.sdk.DsPayParams;
import com.ds.game.sdk.DsUserExtraData;
import com.ds.gamesdk.net.model.LoginReturn;

interface IReportAd {
    /**
     * Interface fields are implicitly public static final, so every implementer shares this log
     * tag.
     */
    String TAG = "CY-SDK-AD";

    /**
     * 获取日志上报地址
     */
    String getReportServerUrl();

    /**
     * 获取日志上报通知地址
     */
    String getReportSuccessUrl();

    /**
     * 获取广告上报收集服务器
     */
    String getCollectServerUrl();

    /**
     * 广告上报初始方法
     */
    void initLogReport(Context context);


    void onResumeReport();

    void onPauseReport();

    /**
     * 注册成功回调上报数据
     */
    void onRegisterReport(LoginReturn loginReturn);

    /**
     * 注册失败回调上报数据
     */
    void onRegisterErrorReport(int ret, String msg);


    /**
     * 注册成功回调上报数据
     */

    void onRegisterReportToAd(LoginReturn loginReturn);

    /**
     * 登录时候回调上报数据
     */

    void onLoginReportToAd(LoginReturn loginReturn);

    /**
     * 登录后回调上报数据
     */
    void onLoginReport(LoginReturn loginReturn);

    /**
     * 支付后 回调上报数据
     */
    void onPayReport(DsPayParams dsPayParams, boolean is_success);

    /**
     * Takes the same pay parameters and success flag as onPayReport.
     */
    void onPayReportToAd(DsPayParams dsPayParams, boolean is_success);

    /**
     * 获取服务器订单号后 回调上报数据
     */
    void onOrderReport(DsPayParams dsPayParams);

    /**
     * 回调上报数据
     */
    void onNewIntentReport(Intent intent);

    void onStopReport();

    void onDestroyReport();

    void onRestartReport();

    void onConfigurationChangedReport(Configuration newConfig);

    void onSaveInstanceStateReport(Bundle outState);

    /**
     * 提交扩展数据上报
     */
    void onSubmitExtendDataReport(DsUserExtraData dsUserExtraData);

    /**
     * 创建角色上报
     */
    void onCreateRoleToAd(DsUserExtraData dsUserExtraData);

    /**
     * 角色升级上报
     */
    void onRoleLevelToAd(DsUserExtraData dsUserExtraData);

    /**
     * Receives the three arguments of an Activity result callback unchanged.
     */
    void onActivityResultReport(int requestCode, int resultCode, Intent data);

    /**
     * 获取渠道标识
     */
    String getTagFormChannel(Context mContext);

    boolean isInit();

    void exitApp();
}
