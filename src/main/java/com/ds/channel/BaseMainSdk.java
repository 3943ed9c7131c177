/*
 * Base for channel SDK adapters. Lifecycle calls only log, and initSDK stores the activity and
 * listener in static fields before handing off to the subclass's initTargetSdk. The fields are
 * static and shared by every instance, so the last initSDK call decides what getActivity,
 * getSdkListener and showToast see. Logging goes through showLog, which prints only when debug
 * mode was read in attachBaseContext.
 */
package com.ds.channel;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.Toast;

import com.ds.commom.Log;

public abstract class BaseMainSdk implements IBaseSdk {
    public static final String TAG = "CY-SDK-LIANYUN";
    protected static Activity mActivity=null;
    protected static OnSdkListener mListener=null;
    /**
     * Stays false until attachBaseContext runs, so showLog prints nothing before then.
     */
    protected boolean isDebug;

    @Override
    public void attachBaseContext(Context baseContext) {
        isDebug = SdkConstants.isDebug();
        showLog("------attachBaseContext------");
    }
    @Override
    public void applicationOnCreate(Application context) {
        showLog("------applicationOnCreate------");
    }
    public void applicationOnConfigurationChanged(Configuration newConfig) {
        showLog("------applicationOnConfigurationChanged------");
    }

    @Override
    public void initSDK(Activity activity, OnSdkListener listener) {
        mActivity = activity;
        mListener = listener;
        // Both fields are assigned before this check, so a call with a null argument still
        // overwrites earlier values. In that case only an error is logged and initTargetSdk is
        // skipped, and no listener is told.
        if (mActivity != null && mListener != null) {
            initTargetSdk(activity,listener);
        } else {
            Log.e(TAG, "---------初始化错误------------");
            Log.e(TAG, "请确保在主Activity中进行初始化，以及创建正确的回调监听~~");
        }
    }

    abstract protected void initTargetSdk(Activity activity, OnSdkListener listener);

    protected Activity getActivity() {
        return mActivity;
    }
    protected OnSdkListener getSdkListener(){
        return mListener;
    }
    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        showLog("------onCreate------");
    }
    @Override
    public void onResume(Activity activity) {
        showLog("------onResume------");
    }
    @Override
    public void onPause(Activity activity) {
        showLog("------onPause------");
    }
    @Override
    public void onDestroy(Activity activity) {
        showLog("------onDestroy------");
    }
    @Override
    public void onRestart(Activity activity) {
        showLog("-----onRestart-------");
    }
    @Override
    public void onStart(Activity activity) {
        showLog("-----onStart-------");
    }
    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        showLog("-----onNewIntent-------");
    }
    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data){
        showLog("------onActivityResult------");
    }
    @Override
    public void onStop(Activity activity){
        showLog("-----onStop-------");
    }

    /**
    * @Description 调试使用，打印Log
     * 做为父类统一方法，方便查找日志
    */
    protected void showLog(String msg){
        if (isDebug)
            Log.i(TAG,""+msg);
    }
    protected void showToast(String msg){
        // The toast is shown only after initSDK has stored an activity; before that the message is
        // dropped.
        if (mActivity != null)
            Toast.makeText(mActivity,""+msg,Toast.LENGTH_SHORT).show();
    }

    /**
     * 是否显示支持渠道的退出按钮
     * @return
     */
    public  boolean isSupportExit() {
        return true;
    }
}
