/*
 * Turns a raw response string into a typed result and routes it: onAfter parses the JSON into the
 * class resolved from mType, sends ret 1 to onNext and everything else to onError. An error code
 * of -7 also starts a background re-login with the stored account before onError runs. Any
 * exception during parsing or inside onNext is reported as onError with code -10086.
 */
package com.ds.gamesdk.net.http;

import com.ds.gamesdk.net.model.BaseData;
import com.ds.gamesdk.net.model.LoginReturn;
import com.ds.gamesdk.net.status.DsBaseInfo;
import com.ds.gamesdk.net.utilss.json.JsonUtility;
import com.ds.gamesdk.net.utilss.reflection.ReflectionUtils;
import com.ds.gamesdk.statistics.util.ToastUtils;
import com.ds.gamesdk.utils.Constants;
import com.ds.gamesdk.utils.SPUtils;
import com.ds.gamesdk.widget.LoadingDialog;

import java.lang.reflect.Type;

public abstract  class Callback<T extends BaseData> {

    private Type mType;

    public Type getmType() {
        return mType;
    }

    public Callback(Type mType) {
        this.mType = mType;
    }

    public void onAfter(String json){
        try {
            LoadingDialog.cancelDialogForLoading();
            // The class comes from the Type given to the constructor, so it must resolve to a
            // BaseData subclass that matches the JSON.
            Class clazz = ReflectionUtils.discoverType(mType);
            T result = JsonUtility.createStrongObjectFromJSON(clazz, json);
            if(result.getRet() == 1) {
                onNext(result);
            }else{
                if(result.getError()== -7){
                 loginBack();
                }
              // Runs right after loginBack starts its request; the re-login finishes
              // asynchronously, so onError sees the failure before the session object is replaced.
              onError(result.getRet(),result.getMsg());
            }
        } catch (Exception e) {
            e.printStackTrace();
            onError(-10086,e.getMessage());
        }
    }

    protected abstract void onNext(T result);

    private void loginBack() {
        String uname = (String) SPUtils.get(DsBaseInfo.gContext,Constants.DS_ACCOUNT,"");
        String psd = (String) SPUtils.get(DsBaseInfo.gContext,Constants.DS_PASSWORD,"");
        int type;
        // A saved password of exactly 32 characters is sent with type 2 and any other length with
        // type 1; missing values default to empty strings, which gives type 1.
        if(psd.length()==32) {
            type = 2;
        }else{type=1;}
        HttpUtils.getInstance()
                .postBASE_URL() .addDo("login")
                .addParams("uname", uname)
                .addParams("pwd", psd)
                .addParams("type",""+type).build().execute(new CallBackAdapter<LoginReturn>(LoginReturn.class){

            @Override
            protected void onNext(LoginReturn results) {
                ToastUtils.toastShow(DsBaseInfo.gContext,"已重新登录链接");
                DsBaseInfo.gSessionObj = results;
            }

            @Override
            protected void onError(int ret, String msg) {
                super.onError(ret, msg);
            }
        });

    }
    protected abstract void onError(int ret,String msg);

    public void inProgress(float progress) {

    }
}
