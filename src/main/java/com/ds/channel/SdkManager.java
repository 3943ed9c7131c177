/*
 * Keeps one lazily created instance that holds the channel SDK object and the activity given to
 * init. applicationOnProxy decides once, from the DS_APP_CHANNEL meta-data, whether a HongTuSDK is
 * created, and every later call is forwarded only when it exists. Results from the channel SDK
 * come back through mListener, which turns them into MyDsSDK.onResult codes or into an
 * onLoginResult JSON string. The lifecycle and activity-result methods reuse the activity stored
 * by init, so init should run before them.
 */
package com.ds.channel;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.ds.commom.Log;
import com.ds.game.sdk.DsPayParams;
import com.ds.game.sdk.DsUserExtraData;
import com.ds.game.sdk.MyDsSDK;
import com.ds.game.sdk.utils.DSHttpUtils;
import com.ds.gamesdk.activity.CommonWebActivity;
import com.ds.gamesdk.dialog.ExitDiglogFragment;
import com.ds.gamesdk.net.service.BaseService;

import org.json.JSONObject;

/**
 * Fronts the channel SDK (HongTuSDK) on channel builds; on the local channels 1 and 67 every
 * channel call does nothing.
 */
public class SdkManager {

    private static SdkManager instance;
    private BaseMainSdk mSdk;
    private Activity mActivity;

    /**
     * Maps channel states to result codes. Init gives 1 on success and 2 otherwise, and a failed
     * login gives 5. Pay gives 10 on success, 33 on cancel and 11 for any other state. Logout
     * always gives 8, whatever its state.
     */
    private OnSdkListener mListener = new OnSdkListener() {
        @Override
        public void onInitResult(int state, String msg) {
            MyDsSDK.getInstance().onResult(state == SUCCESS ? 1 : 2, msg);
        }

        @Override
        public void onLoginReuslt(int state, String uin, String logName, String token) {
            if (state == SUCCESS) {
                JSONObject ext = new JSONObject();
                // If put throws, the error is printed and the object built so far is still passed
                // to onLoginResult.
                try {
                    ext.put("uin", uin);
                    ext.put("name", logName);
                    ext.put("token", token);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                MyDsSDK.getInstance().onLoginResult(ext.toString());
            } else {
                MyDsSDK.getInstance().onResult(5, "login fail");
            }
        }

        @Override
        public void onPayResult(int state, String orderId, String msg) {
            if (state == SUCCESS) {
                MyDsSDK.getInstance().onResult(10, msg);
            } else if (state == CANCEL) {
                MyDsSDK.getInstance().onResult(33, msg);
            } else {
                MyDsSDK.getInstance().onResult(11, msg);
            }
        }

        @Override
        public void onLogoutResult(int state, String msg) {
            MyDsSDK.getInstance().onResult(8, msg);
        }
    };

    public static SdkManager getInstance() {
        // The first call creates the instance and later calls return the same one, so mSdk and
        // mActivity are shared by every caller.
        if (instance == null) {
            instance = new SdkManager();
        }
        return instance;
    }

    public void applicationOnProxy(Context base) {
        SdkConstants.init(base);
        int channel = DSHttpUtils.getIntFromMateData(base, "DS_APP_CHANNEL");
        // 0 is also what getIntFromMateData returns when the key is absent or the lookup fails. A
        // missing DS_APP_CHANNEL therefore leaves mSdk null, just like channels 1 and 67. For
        // example, channel 12 creates a HongTuSDK, while channel 67 does not.
        if (channel != 0 && channel != 1 && channel != 67) {
            Log.i("channel sdk for channel " + channel);
            mSdk = new HongTuSDK();
            mSdk.attachBaseContext(base);
        }
    }

    public void applicationOnCreate(Application app) {
        if (mSdk != null) {
            mSdk.applicationOnCreate(app);
        }
    }

    public void init(Activity activity) {
        // Stored even when mSdk is null. The lifecycle methods below pass this stored activity,
        // not one of their own, to the channel SDK.
        mActivity = activity;
        if (mSdk != null) {
            mSdk.initSDK(activity, mListener);
        }
    }

    public void login(Activity activity) {
        if (mSdk != null) {
            mSdk.loginSDK(activity);
        }
    }

    public void logout(Activity activity) {
        if (mSdk != null) {
            mSdk.logoutSdk(activity);
        }
    }

    public void pay(Activity activity, DsPayParams params) {
        if (mSdk != null) {
            mSdk.paySdk(activity, params);
        }
    }

    public void submitRole(Activity activity, DsUserExtraData data) {
        if (mSdk != null) {
            mSdk.submitRoleSdk(data);
        }
    }

    public void exit(Activity activity, ExitDiglogFragment.DsExitListener listener) {
        if (mSdk != null) {
            mSdk.exitGameSdk(activity, listener);
        }
    }

    public boolean isSupportExit() {
        // False whenever mSdk is null, without asking any channel SDK.
        return mSdk != null && mSdk.isSupportExit();
    }

    /**
     * type 0 opens the privacy page, type 1 the user services page.
     */
    public void showPrivacy(int type, Activity activity) {
        // Runs on every channel, including those without mSdk. The page address is passed as the
        // url extra.
        Intent intent = new Intent(activity, CommonWebActivity.class);
        intent.putExtra("url", type == 0 ? BaseService.PRIVACY_CY : BaseService.USER_SERVICES_CY);
        activity.startActivity(intent);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mSdk != null) {
            // Uses mActivity from init rather than a parameter, so a call made before init passes
            // null.
            mSdk.onActivityResult(mActivity, requestCode, resultCode, data);
        }
    }

    public void onStart() {
        if (mSdk != null) {
            mSdk.onStart(mActivity);
        }
    }

    public void onPause() {
        if (mSdk != null) {
            mSdk.onPause(mActivity);
        }
    }

    public void onResume() {
        if (mSdk != null) {
            mSdk.onResume(mActivity);
        }
    }

    public void onStop() {
        if (mSdk != null) {
            mSdk.onStop(mActivity);
        }
    }

    public void onDestroy() {
        if (mSdk != null) {
            mSdk.onDestroy(mActivity);
        }
    }

    public void onRestart() {
        if (mSdk != null) {
            mSdk.onRestart(mActivity);
        }
    }

    public void onNewIntent(Intent intent) {
        if (mSdk != null) {
            mSdk.onNewIntent(mActivity, intent);
        }
    }
}
