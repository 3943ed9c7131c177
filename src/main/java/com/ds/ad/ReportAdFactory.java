/*
 * Routes SDK reporting events to one ad-channel controller chosen at startup.
 * applicationAttachBaseContext reads a properties asset, loads the class named under
 * AD_CHANNEL_NAME by reflection and keeps it in a static field. Every other method forwards to
 * that controller and does nothing when it is absent. attachBaseContext must run before
 * applicationOnCreate and the event hooks, or they all find no controller. initLogReport also
 * uploads any stored crash info, whether or not a controller exists.
 */
package com.ds.ad;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;

import com.ds.commom.Log;
import com.ds.game.sdk.DsPayParams;
import com.ds.game.sdk.DsUserExtraData;
import com.ds.game.sdk.utils.DSHttpUtils;
import com.ds.gamesdk.base.CommonFunctionUtils;
import com.ds.gamesdk.net.http.Callback;
import com.ds.gamesdk.net.http.HttpUtils;
import com.ds.gamesdk.net.model.BaseData;
import com.ds.gamesdk.net.model.LoginReturn;
import com.ds.gamesdk.utils.CrashHandlerInfoUtils;
import com.ds.gamesdk.utils.SPUtils;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

/**
 * 日志上报代理对象
 */
public class ReportAdFactory {

    /**
     * Key in the asset properties whose value is the fully qualified controller class name.
     */
    public static final String AD_PROXY_NAME = "AD_CHANNEL_NAME";
    /**
     * Asset file read by applicationAttachBaseContext; when it is missing or lacks the key, no
     * controller is created.
     */
    public static final String APP_AD_CHANNEL_CONFIG = "ds_ad_config.properties";

    private static final String TAG = "CY-SDK-AD";

    private static ReportAdFactory defaultInstance;
    /**
     * Static, so every caller of this class shares the controller; it stays null until a load
     * succeeds.
     */
    private static ReportBaseController mReportAdapter;
    /**
     * Replaced by each applicationAttachBaseContext call with the parsed asset, which is checked
     * for null and emptiness before use.
     */
    private static Map<String, String> config = new HashMap<>();



    /**
     * Creates the instance lazily and checks for null a second time inside the class lock before
     * constructing it.
     */
    public static ReportAdFactory getDefault() {
        if (defaultInstance == null) {
            synchronized (ReportAdFactory.class) {
                if (defaultInstance == null) {
                    defaultInstance = new ReportAdFactory();
                }
            }
        }
        return defaultInstance;
    }

    /**
     * 在 Application onCreate 方法中调用
     * 用于注册广告桥接实例
     */
    public void applicationOnCreate(Application application) {


        // Returns early when attach found no controller, so a missing or failed config turns ad
        // reporting off without any error.
        Log.i(TAG, "ReportBaseController:" + mReportAdapter);
        if (mReportAdapter == null) {
            return;
        }
        //初始化广告控制器
        mReportAdapter.applicationOnCreate(application);



    }

    /**
     * 用于创建广告桥接实例
     */
    public void applicationAttachBaseContext(Context context) {



        config = CommonFunctionUtils.getAssetPropConfig(context, APP_AD_CHANNEL_CONFIG);
        //如果没有配置广告类
        Log.i(TAG, "ad-config:" + config);
        // Any of these three cases leaves mReportAdapter unchanged, which is null on a first call.
        if (config == null || config.isEmpty() || !config.containsKey(AD_PROXY_NAME)){
            return;
        }


        String name = config.get(AD_PROXY_NAME);
        try {
            // getDeclaredConstructor plus setAccessible lets the loaded class keep a non-public
            // no-argument constructor; a class whose constructors all take arguments fails here.
            Class clazz = Class.forName(name);
            Constructor constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            mReportAdapter = (ReportBaseController) constructor.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "Exception in initAD_CHANNEL_NAME" + e.getMessage());
        }



    }



    /**
     * 广告上报初始方法
     */
    public void initLogReport(final Context context) {
        // Crash info saved earlier is sent first; an empty string means nothing is pending.
        String errorMsg = CrashHandlerInfoUtils.getCrashHandlerInfo(context);
        if (!TextUtils.isEmpty(errorMsg)) {
            // Posts type 3 with the app id from DS_APP_ID meta-data, the stored ERRORLOGTIME
            // (empty if unset) and the message; the outcome arrives through the callback below.
            HttpUtils.getInstance().post().url(LogService.SDK_ERRORLOG_URL)
                    .addParams("type", "3")
                    .addParams("appid", DSHttpUtils.getIntFromMateData(context, "DS_APP_ID") + "")
                    .addParams("error_time", SPUtils.get(context, "ERRORLOGTIME", "").toString())
                    .addParams("msg", errorMsg)
                    .build()
                    .execute(new Callback<BaseData>(BaseData.class) {
                        // Failure is ignored, leaving the crash info stored so the next
                        // initLogReport call sends it again.
                        @Override
                        protected void onError(int errCode, String errorMsg) {
                        }

                        @Override
                        protected void onNext(BaseData baseData) {
                            Log.i("错误日志上报");
                            // Deleting only after a successful reply means a failed upload does
                            // not lose the crash info.
                            CrashHandlerInfoUtils.delCrashHandlerInfo(context);
                        }
                    });

        }


        // The crash upload above runs even without a controller; only channel activation is
        // skipped.
        if (mReportAdapter == null) {
            return;
        }
        Log.i(TAG, "--------------广告渠道上报激活-------------------");
        mReportAdapter.initLogReport(context);


    }

    public void onResumeReport() {
        if (mReportAdapter == null) {
            return;
        }
        mReportAdapter.onResumeReport();
    }

    public void onPauseReport() {
        if (mReportAdapter == null) {
            return;
        }
        mReportAdapter.onPauseReport();
    }


    /**
     * 注册成功回调上报数据
     */

    public void onRegisterSuccReport(LoginReturn loginReturn) {
        // Forwards to the controller's onRegisterReport, although this method has a different
        // name.
        if (mReportAdapter == null) {
            return;
        }
        mReportAdapter.onRegisterReport(loginReturn);
    }

    /**
     * 注册失败回调上报数据
     */

    public void onRegisterErrorReport(int ret, String msg) {
        if (mReportAdapter == null) {
            return;
        }
        mReportAdapter.onRegisterErrorReport(ret, msg);
    }

    /**
     * 登录成功回调上报数据
     */

    public void onLoginReport(LoginReturn loginReturn) {
        if (mReportAdapter == null) {
            return;
        }
        mReportAdapter.onLoginReport(loginReturn);
    }

    /**
     * 支付后 回调上报数据
     */

    public void onPayReport(DsPayParams dsPayParams, boolean is_success) {
        if (mReportAdapter == null) {
            return;
        }
        mReportAdapter.onPayReport(dsPayParams, is_success);
    }

    /**
     * 获取服务器订单号后 回调上报数据
     */

    public void onGetOrder(DsPayParams dsPayParams) {
        // Forwards to onOrderReport on the controller.
        if (mReportAdapter == null) {
            return;
        }
        mReportAdapter.onOrderReport(dsPayParams);
    }

    /**
     * intent 回调上报数据
     */

    public void onNewIntentReport(Intent intent) {
        if (mReportAdapter == null) {
            return;
        }
        mReportAdapter.onNewIntentReport(intent);
    }

    public void onStopReport() {
        if (mReportAdapter == null) {
            return;
        }
        mReportAdapter.onStopReport();
    }

    public void onDestroyReport() {
        if (mReportAdapter == null) {
            return;
        }
        mReportAdapter.onDestroyReport();
    }

    public void onRestartReport() {
        if (mReportAdapter == null) {
            return;
        }
        mReportAdapter.onRestartReport();
    }

    public void onConfigurationChangedReport(Configuration newConfig) {
        if (mReportAdapter == null) {
            return;
        }
        mReportAdapter.onConfigurationChangedReport(newConfig);
    }

    public void onSaveInstanceStateReport(Bundle outState) {
        if (mReportAdapter == null) {
            return;
        }
        mReportAdapter.onSaveInstanceStateReport(outState);
    }

    public void onSubmitExtendDataReport(DsUserExtraData dsUserExtraData) {
        if (mReportAdapter == null) {
            return;
        }
        mReportAdapter.onSubmitExtendDataReport(dsUserExtraData);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (mReportAdapter == null) {
            return;
        }
        mReportAdapter.onRequestPermissionsResult(requestCode,permissions,grantResults);
    }

    public String getTagFormChannel(Context mContext) {
        if (mReportAdapter == null) {
            // Returns an empty string rather than null when no controller exists, so callers can
            // compare or concatenate without a null check.
            return "";
        }
        return mReportAdapter.getTagFormChannel(mContext);
    }

    public void exitApp() {
        if (mReportAdapter == null) {
            return;
        }
        mReportAdapter.exitApp();
    }


}
