/*
 * Forwards user events to ad-attribution hooks, but only after a report server allows each one.
 * Login, registration and payment arrive through the IReportAd callbacks and pass the isInit()
 * check first. requestReportForServer then posts the event, and the matching ...ToAd hook runs
 * only on a positive reply. Registration and payment also notify a collect server through
 * postServer whatever the gate decides. A permitted payment is also confirmed to a third URL with
 * a signature based on the current time. The other lifecycle hooks hold only the isInit guard.
 */
package com.ds.ad;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.ds.logreport.bean.ReportContrlBean;
import com.ds.commom.Log;
import com.ds.game.sdk.DsPayParams;
import com.ds.game.sdk.DsUserExtraData;
import com.ds.gamesdk.base.CommonFunctionUtils;
import com.ds.gamesdk.net.http.Callback;
import com.ds.gamesdk.net.http.HttpUtils;
import com.ds.gamesdk.net.model.BaseData;
import com.ds.gamesdk.net.model.LoginReturn;
import com.ds.gamesdk.net.status.DsBaseInfo;
import com.ds.gamesdk.net.utilss.MD5;

public abstract  class ReportBaseController implements IReportAd {
    /**
     * Event codes sent as the type form field by requestReportForServer.
     */
    public static final int REGIST = 1;//注册
    public static final int LOGIN = 2;//登录
    public static final int CREATEROLE = 3;//创建角色
    public static final int ROLE_UPDATE = 4;//角色升级
    public static final int PAY = 5;//支付


    /**
     * @param app
     */
    public abstract void applicationOnCreate(Application app);

    @Override
    public void onPauseReport() {
        if (!isInit()){
            return;
        }
    }

    @Override
    public void onResumeReport() {
        if (!isInit()){
            return;
        }
    }



    /**
     * Handles every login, routing new accounts to the registration path instead.
     */
    @Override
    public void onLoginReport(final LoginReturn loginReturn) {
        if (!isInit() || loginReturn == null ){
            return;
        }
        if (loginReturn != null) {
            Log.i(TAG, "loginReturn.getIsNew()=" + loginReturn.getIsNew() + " name:" + loginReturn.getUname());
        }
        // A first login with isNew 1 sends type 1 (REGIST) plus the "reg" collect post and never a
        // LOGIN report. Any other value sends type 2 (LOGIN) with the uid as ext, and the ad hook
        // runs only if the server allows it.
        if (loginReturn.getIsNew() == 1){//注册
            onRegisterReport(loginReturn);
        } else {
            requestReportForServer(getReportServerUrl(), LOGIN, loginReturn.getUid(), new RCallBack() {
                @Override
                public void onSuccess() {
                    onLoginReportToAd(loginReturn);
                }
            });
        }
    }

    /**
     * Makes two independent asynchronous requests. One is the gated REGIST report that may call
     * onRegisterReportToAd. The other is an unconditional collect notice with action "reg" and ext
     * "Register", which neither waits for nor depends on the gate's answer.
     */
    @Override
    public void onRegisterReport(final LoginReturn loginReturn) {
        if (!isInit() || loginReturn == null ){
            return;
        }
        // 上报给 广告，注册成功记录
        requestReportForServer(getReportServerUrl(), REGIST,  loginReturn.getUid(), new RCallBack() {
            @Override
            public void onSuccess() {
                onRegisterReportToAd(loginReturn);
            }
        });

        //通知服务器 注册成功
        postServer(getCollectServerUrl(), "reg", "Register", loginReturn.getUname());
    }

    /**
     * is_success is passed unchanged to onPayReportToAd. The gate request and the collect post are
     * sent whatever its value.
     */
    @Override
    public void onPayReport(final DsPayParams dsPayParams, final boolean is_success) {
        if (!isInit() || dsPayParams == null ){
            return;
        }
        // ext is a JSON object built by concatenation in the form
        // {"money":<price>,"order_id":"<order id>"}. The same text is later sent to the success
        // URL.
        requestReportForServer(getReportServerUrl(), PAY, "{\"money\":"+ dsPayParams.getPrice() +",\"order_id\":\"" + dsPayParams.getOrderID() +"\"}", new RCallBack() {
            @Override
            public void onSuccess() {
                // Only a payment the server permits reaches the ad platform and is then confirmed
                // to getReportSuccessUrl.
                onPayReportToAd(dsPayParams, is_success);
                // 同时 向服务器上报 成功支付数据
                postAdSuccessToServer(getReportSuccessUrl(), "{\"money\":"+ dsPayParams.getPrice() +",\"order_id\":\"" + dsPayParams.getOrderID() +"\"}");
            }
        });
        //通知服务器 支付
        postServer(getCollectServerUrl(), "pay", dsPayParams.getOrderID(), DsBaseInfo.gSessionObj.getUname());
    }

    @Override
    public void onOrderReport(final DsPayParams dsPayParams) {
        if (!isInit()){
            return;
        }
    }

    @Override
    public void onRegisterErrorReport(int ret, String msg) {
        if (!isInit()){
            return;
        }
    }

    @Override
    public void exitApp() {

    }

    @Override
    public void onNewIntentReport(Intent intent) {
        if (!isInit()){
            return;
        }
    }

    @Override
    public void onStopReport() {
        if (!isInit()){
            return;
        }
    }

    @Override
    public void onDestroyReport() {
        if (!isInit()){
            return;
        }
    }

    @Override
    public void onRestartReport() {
        if (!isInit()){
            return;
        }
    }

    @Override
    public void onConfigurationChangedReport(Configuration newConfig) {
        if (!isInit()){
            return;
        }
    }



    @Override
    public void onSaveInstanceStateReport(Bundle outState) {
        if (!isInit()){
            return;
        }
    }


    @Override
    public void onActivityResultReport(int requestCode, int resultCode, Intent data) {
        if (!isInit()){
            return;
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    /**
     * Only create-role and level-up data are forwarded, each to its own ad hook, and all other
     * types are dropped. Unlike login, registration and payment, these skip the server gate.
     */
    @Override
    public void onSubmitExtendDataReport(DsUserExtraData extraData) {
        if (!isInit() || extraData == null){
            return;
        }
        if ( extraData.getDataType() == DsUserExtraData.TYPE_CREATE_ROLE ){
            onCreateRoleToAd(extraData);
        }
        if (extraData.getDataType() == DsUserExtraData.TYPE_LEVEL_UP ){
            onRoleLevelToAd(extraData);
        }
    }



    /**
     * Posts game, agent and site ids, the event type as a string, the session user name (blank
     * when there is no session) and ext to url. callBack runs only on a reply with ret 1 and a
     * nonzero report flag. Network errors, any other ret and report 0 are only logged, which is
     * why RCallBack has no failure method.
     */
    protected void requestReportForServer( String url, final int type, String extra, final RCallBack callBack){
        HttpUtils.getInstance().post().url(url)
                .addParams("game_id", DsBaseInfo.gAppId)
                .addParams("agent_id", CommonFunctionUtils.getAgentId(DsBaseInfo.gContext))
                .addParams("site_id", CommonFunctionUtils.getSiteId(DsBaseInfo.gContext))
                .addParams("type", ""+type)
                .addParams("user_name", DsBaseInfo.gSessionObj == null ? "" : DsBaseInfo.gSessionObj.getUname())
                .addParams("ext", extra)
                .build().execute(new Callback<ReportContrlBean>(ReportContrlBean.class) {
            @Override
            protected void onError(int arg0, String msg) {
                Log.e(TAG, "requestReportForServer msg:"+msg);
            }

            @Override
            protected void onNext(ReportContrlBean data) {
                Log.i(TAG, "ds_post data:"+data.toString());
                Log.i(TAG, "ds_post data.getData():"+data.getData().toString());
                Log.i(TAG, "ds_post data.getData().getReport():"+data.getData().getReport());
                Log.i(TAG, "data.getRet():"+data.getRet()+";");
                // Example: ret 1 with report 0 means the server refused, so nothing is forwarded.
                // Ret 1 with report 2 still counts as allowed, because any nonzero flag passes.
                if (data.getRet() == 1 && data.getData().getReport() != 0){
                    callBack.onSuccess();
                } else {
                    Log.i(TAG, "后台未允许上报！");
                }
            }
        });
    }


    public interface RCallBack {//只需要回调执行成功即可，执行失败跟成功逻辑是一样的都是不执行
        void onSuccess();
    }

    /**
     * Posts to the collect server the action through addDo, a fixed ad_id of "4", ext and the
     * account name. The reply is only logged, so callers get no signal of success or failure.
     */
    protected void postServer(final String url, String addDo, String ext, String account){
        HttpUtils.getInstance().post().url(url)
                .addDo(addDo)
                .addParams("ad_id", "4")
                .addParams("ext", ext)
                .addParams("user_name", account)
                .build().execute(new Callback<BaseData>(BaseData.class) {
            @Override
            protected void onError(int arg0, String msg) {
                Log.e(TAG, "postServer msg:" + msg);
            }

            @Override
            protected void onNext(BaseData data) {
                Log.i(TAG, "postServer data:" + data.toString());
            }
        });
    }
    /**
     * 广告成功后，需再上报到自己的服务器
     * @param url
     */
    protected void postAdSuccessToServer(final String url, String ext){
        final String COMMON_MD5_KEY = "YOUR_COMMON_MD5_KEY";
        // time is whole seconds since the epoch as a decimal string. sign is the MD5 of the key
        // constant with that string appended, so the two are sent together and must come from the
        // same call.
        final String time = String.valueOf(System.currentTimeMillis()/1000);
        String sign= MD5.getMD5String(COMMON_MD5_KEY  + time);
        HttpUtils.getInstance().post().url(url)
                .addParams("user_name", DsBaseInfo.gSessionObj == null ? "" : DsBaseInfo.gSessionObj.getUname())
                .addParams("ext", ext)
                .addParams("time", time)
                .addParams("sign", sign)
                .build().execute(new Callback<BaseData>(BaseData.class) {
            @Override
            protected void onError(int arg0, String msg) {
                Log.e(TAG, "postAdSuccessToServer msg:" + msg);
            }

            @Override
            protected void onNext(BaseData data) {
                Log.i(TAG, "postAdSuccessToServer data:" + data.toString());
            }
        });
    }

    @Override
    public String getTagFormChannel(Context context) {
        return "";
    }
}
