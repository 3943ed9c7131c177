/*
 * Starts the SDK pieces when the process starts. Android calls attachBaseContext before onCreate,
 * so SdkManager and ReportAdFactory receive the base context first. onCreate then installs the
 * crash handler before any other setup so later failures are recorded, starts the OAID lookup, and
 * finally passes the Application to both components.
 */
package com.ds.game.sdk;

import android.app.Application;
import android.content.Context;

import com.ds.ad.ReportAdFactory;
import com.ds.channel.SdkManager;
import com.ds.commom.Log;
import com.ds.gamesdk.net.status.DsBaseInfo;
import com.ds.gamesdk.utils.SPUtils;
import com.ds.oaid.OaidFactory;
import com.ds.oaid.OaidListener;

public class DsApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i("application onAppCreate");
        XxCrashHandler crashHandler = XxCrashHandler.getInstance();
        crashHandler.init(getApplicationContext());

        // Any exception from the OAID setup is logged and swallowed, so the remaining SDK
        // initialisation below still runs.
        try {
            OaidFactory.getDefault().initOaid(this, new OaidListener() {
                @Override
                public void OnIdsAvalid(String oaId, String vaId, String aaId) {
                    Log.i("===================oaid======================");
                    Log.i("DsApplication--->:" + oaId);
                    Log.i("===================oaid======================");
                    // A null id leaves both the static field and the stored "ds_oaid" preference
                    // unchanged.
                    if(oaId!=null){
                        DsBaseInfo.OAID = oaId;
                        SPUtils.put(DsApplication.this,"ds_oaid",oaId);
                    }
                }
            });
        } catch (Exception e) {
            Log.e("OAID SDK DOES NOT EXIST!!");
            e.printStackTrace();
        }

        SdkManager.getInstance().applicationOnCreate(this);
        ReportAdFactory.getDefault().applicationOnCreate(this);
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        Log.i("application attachBaseContext");
        SdkManager.getInstance().applicationOnProxy(base);
        ReportAdFactory.getDefault().applicationAttachBaseContext(base);
    }
}
