/*
 * Singleton that holds the logged-in user and passes events to registered listeners. loginServer
 * sends the channel login extension and the current session id to the "extLogin" endpoint. A
 * successful reply becomes a DsUser, gets the session's fcm and bindPhone flags, and goes to every
 * DsSDKListener through onAuthResult; a failure goes out through onResult with code 5. The on*
 * lifecycle methods relay Activity events, in list order, to each ActivityCallback in
 * activityCallbacks.
 */
package com.ds.game.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;

import com.ds.commom.Log;
import com.ds.game.sdk.verify.DsUser;
import com.ds.gamesdk.net.http.CallBackAdapter;
import com.ds.gamesdk.net.http.HttpUtils;
import com.ds.gamesdk.net.model.ExtLoginResult;
import com.ds.gamesdk.net.status.DsBaseInfo;
import com.ds.gamesdk.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

public class MyDsSDK {
    private static MyDsSDK instance;
    private Activity context;
    private DsUser user = null;
    private List<DsSDKListener> listeners = new ArrayList<DsSDKListener>();
    private List<ActivityCallback> activityCallbacks = new ArrayList<>(1);
    public Application application;
    private MyDsSDK(){}

    /**
     * Created on the first call; later calls return that same object.
     */
    public static MyDsSDK getInstance(){

        if(instance==null)
            instance = new MyDsSDK();

        return instance;
    }

    public void setSDKListener(DsSDKListener l){
        // Null listeners and ones already present (by equals) are ignored, so registering the same
        // listener twice still gives one callback per event.
        if(!listeners.contains(l)&&l!=null)
            listeners.add(l);
    }


    public Application getApplication() {
        return application;
    }

    public DsUser getUser() {
        return user;
    }

    /**
     * After this, getUser returns null until the next successful extLogin reply replaces the user.
     */
    public void setUserNull() {
        this.user = null;
    }


    public Activity getContext(){
        return context;
    }

    /**
     * Delivers the code and message to listeners in registration order; loginServer uses code 5
     * for extLogin failures.
     */
    public void onResult(int code,String msg){
        for (DsSDKListener l:listeners) {
            l.onResult(code,msg);
        }
    }


    /**
     * Only forwards to loginServer, which does the server exchange and notifies listeners.
     */
    public void onLoginResult(String extension){
        loginServer(extension);

    }


    public void loginServer(String extension){
        // With no session object, an empty phpsessid is sent rather than leaving the parameter
        // out.
        String phpsession = null;
        if(DsBaseInfo.gSessionObj==null){
            phpsession = "";
        }else{
            phpsession = DsBaseInfo.gSessionObj.getSessionid();
        }

        HttpUtils.getInstance().postBASE_URL()
                .addDo("extLogin")
                .addParams("phpsessid", phpsession)
                .addParams("mtype", DsBaseInfo.gChannelId)
                .addParams("extension", extension)
                .build()
                .execute(new CallBackAdapter<ExtLoginResult>(ExtLoginResult.class) {
                    @Override
                    protected void onNext(ExtLoginResult extlogin) {

                        LoadingDialog.cancelDialogForLoading();

                        // A non-numeric user id makes parseInt throw before user is assigned, so
                        // no listener is called.
                        user = new DsUser(Integer.parseInt(extlogin.getUserID()),extlogin.getThirdUserID(),extlogin.getUsername(),extlogin.getThirdUsername(),extlogin.getToken(),extlogin.getExtension());

                        // The authentication flag is copied only when the session has a non-empty
                        // fcm value; otherwise the DsUser keeps whatever its constructor set.
                        if(DsBaseInfo.gSessionObj==null||
                                DsBaseInfo.gSessionObj.getFcm()==null||
                                TextUtils.isEmpty(DsBaseInfo.gSessionObj.getFcm())){

                        }else{
                            user.setAuthentication(Integer.parseInt(DsBaseInfo.gSessionObj.getFcm()));
                        }

                        // The bind-phone flag follows the same rule: a null or empty value leaves
                        // it untouched.
                        if(DsBaseInfo.gSessionObj==null||
                                DsBaseInfo.gSessionObj.getBindPhone()==null||
                                TextUtils.isEmpty(DsBaseInfo.gSessionObj.getBindPhone())){

                        }else{
                            user.setBindPhone(Integer.parseInt(DsBaseInfo.gSessionObj.getBindPhone()));
                        }

                        // Listeners receive the same DsUser object that getUser returns.
                        for (DsSDKListener l:listeners) {
                            l.onAuthResult(user);
                        }

                    }

                    @Override
                    protected void onError(int errno, String message) {
                        Log.i("extLogin error ret is + " + errno + " , msg is " + message);
                        // Failures reach listeners as code 5; the "" + prefix turns a null server
                        // message into "null".
                        MyDsSDK.this.onResult(5,""+message);
                    }
                });
    }



    /**
     * Calls every registered callback in order and does nothing when the list is empty; the
     * lifecycle methods below follow the same pattern.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        if(activityCallbacks!=null){
            for(ActivityCallback callback:activityCallbacks){
                callback.onActivityResult(requestCode ,resultCode ,data );
            }
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        if(activityCallbacks!=null){
            for(ActivityCallback callback:activityCallbacks){
                callback.onCreate(savedInstanceState);
            }
        }
    }

    public void onStart() {
        if(activityCallbacks!=null){
            for(ActivityCallback callback:activityCallbacks){
                callback.onStart();
            }
        }
    }

    public void onPause() {
        if(activityCallbacks!=null){
            for(ActivityCallback callback:activityCallbacks){
                callback.onPause();
            }
        }
    }

    public void onResume() {
        if(activityCallbacks!=null){
            for(ActivityCallback callback:activityCallbacks){
                callback.onResume();
            }
        }
    }

    public void onNewIntent(Intent intent) {
        if(activityCallbacks!=null){
            for(ActivityCallback callback:activityCallbacks){
                callback.onNewIntent(intent);
            }
        }

    }

    public void onStop() {
        if(activityCallbacks!=null){
            for(ActivityCallback callback:activityCallbacks){
                callback.onStop();
            }
        }
    }

    public void onDestroy() {
        if(activityCallbacks!=null){
            for(ActivityCallback callback:activityCallbacks){
                callback.onDestroy();
            }
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        if(activityCallbacks!=null){
            for(ActivityCallback callback:activityCallbacks){
                callback.onConfigurationChanged(newConfig);
            }
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if(activityCallbacks!=null){
            for(ActivityCallback callback:activityCallbacks){
                callback.onRequestPermissionsResult(requestCode ,permissions ,grantResults);
            }
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        if(activityCallbacks!=null){
            for(ActivityCallback callback:activityCallbacks){
                callback.onSaveInstanceState(outState);
            }
        }
    }

    public void onRestart() {
        if(activityCallbacks!=null){
            for(ActivityCallback callback:activityCallbacks){
                callback.onRestart();
            }
        }
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        if(activityCallbacks!=null){
            for(ActivityCallback callback:activityCallbacks){
                callback.onWindowFocusChanged(hasFocus);
            }
        }
    }
}
