/*
 * Backs the public CySdk calls by reading and writing the SDK's shared static state. Login state
 * lives in two places: DsBaseInfo.gSessionObj, which isLogin, authentication and the flags in
 * getUserInfo read, and the MyDsSDK user, which supplies the account, token and id. inital must
 * run before the rest, because it stores the app id, key, channel and context and clears any
 * session. Login work and game-info upload are handed to LoginControl.
 */
package com.ds.gamesdk;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;
import android.widget.Toast;

import com.ds.commom.Log;
import com.ds.game.sdk.MyDsSDK;
import com.ds.game.sdk.verify.DsUser;
import com.ds.gamesdk.base.AppInfo;
import com.ds.gamesdk.dialog.AuthenticationDialog;
import com.ds.gamesdk.dialog.PayDialog;
import com.ds.gamesdk.net.status.DsBaseInfo;

public class ControlCenter {

    private static ControlCenter instance;
    private Activity mActivity;

    /**
     * Lazily created on first call, without locking.
     */
    public static ControlCenter getInstance() {
        if (instance == null) {
            instance = new ControlCenter();
        }
        return instance;
    }

    /**
     * The context argument is not used; the answer depends only on the stored session.
     */
    public boolean isLogin(Context context) {
        if (DsBaseInfo.gSessionObj == null) {
            return false;
        }
        String uid = DsBaseInfo.gSessionObj.getUid() + "";
        return TextUtils.isEmpty(uid) ? false : true;
    }

    public String getAccount(Context context) {
        if (MyDsSDK.getInstance().getUser() != null) {
            return MyDsSDK.getInstance().getUser().getUsername();
        }
        return null;
    }


    /**
     * ctx must be an Activity. A failed cast or show is caught and only printed, so the caller
     * gets no signal.
     */
    public void pay(final Context ctx) {
        try {
            PayDialog payDialog = new PayDialog();
            payDialog.show(((Activity) ctx).getFragmentManager(), "payDialog");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    public void inital(AppInfo appInfo) {
        DsBaseInfo.gAppId = appInfo.getAppId();
        DsBaseInfo.gAppKey = appInfo.getAppKey();
        DsBaseInfo.gContext = appInfo.getCtx();
        DsBaseInfo.gChannelId = appInfo.getChannelId();
        // Clearing the session here means a re-initialization always starts logged out.
        DsBaseInfo.gSessionObj = null;
    }

    /**
     * 设置屏幕方向
     * 0 竖屏，1 横屏 ，2 自动
     *
     * @param orientation
     */
    public void setScreenOrientation(int orientation) {
        int realOrientation;
        // The sensor variants let the screen rotate within portrait or landscape.
        switch (orientation) {
            case CySdk.SCREEN_ORIENTATION_PORTRAIT:
                realOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
                break;
            case CySdk.SCREEN_ORIENTATION_LANDSCAPE:
                realOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
                break;
            case CySdk.SCREEN_ORIENTATION_AUTO:
                realOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR;
                break;
            default:
                realOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR;//当都没有符合的时候设置成自动
                break;
        }
        // The result is only stored in DsBaseInfo; this method does not apply it to any Activity.
        // Example: 1 maps to SENSOR_LANDSCAPE, and 7 falls to the default.
        DsBaseInfo.screenOrientation = realOrientation;
    }


    public void uploadGameInfo(final String serverID) {
        // Runs on a new thread so the caller is not blocked. It dereferences gSessionObj when the
        // thread runs, so a session must exist by then.
        new Thread(new Runnable() {
            @Override
            public void run() {
                synchronized (this) {
                    LoginControl.getInstance().startUploadInfo(DsBaseInfo.gSessionObj.getUname(),serverID);
                }
            }
        }).start();

    }

    /**
     * 自动登录
     *
     * @param context
     * @param account
     * @param password
     * @param sessionid
     * @param isInput
     */
    public void autoLogin(final Context context, final String account, final String password, final String sessionid, final boolean isInput) {
        LoginControl.getInstance().startAutoLogin(context, account, password, sessionid, isInput);
    }


    public String getSessionId(Context context) {
        // A null return means not logged in. The token comes from the MyDsSDK user, which both the
        // SDK's own login and a channel login set.
        if (MyDsSDK.getInstance().getUser() != null) {
            return MyDsSDK.getInstance().getUser().getToken();
        } else {
            return null;
        }
    }

    public String getUserID() {
        if (MyDsSDK.getInstance().getUser() != null) {
            return MyDsSDK.getInstance().getUser().getUserID() + "";
        }
        return null;
    }

    public String getVersion() {
        return DsBaseInfo.DsSdkVersion;
    }

    /**
     * After registration the new account is logged in at once with the same arguments.
     */
    public void registerSuccess(Context context, String account, String password, String sessionid, boolean isInput) {
        autoLogin(context, account, password, sessionid, isInput);
    }

    public DsUser getUserInfo() {
        // Updates the object returned by MyDsSDK.getUser in place before returning it.
        DsUser user = MyDsSDK.getInstance().getUser();
        if (user != null) {
            if ((DsBaseInfo.gSessionObj != null && DsBaseInfo.gSessionObj.getFcm() != null && !TextUtils.isEmpty(DsBaseInfo.gSessionObj.getFcm()))) {
                // Flags are stored as strings, and non-numeric text makes parseInt throw
                // NumberFormatException. Example: fcm "1" sets authentication to 1, while an empty
                // fcm leaves the old value.
                user.setAuthentication(Integer.parseInt(DsBaseInfo.gSessionObj.getFcm()));
            }
            if ((DsBaseInfo.gSessionObj != null && DsBaseInfo.gSessionObj.getBindPhone() != null && !TextUtils.isEmpty(DsBaseInfo.gSessionObj.getBindPhone()))) {
                user.setBindPhone(Integer.parseInt(DsBaseInfo.gSessionObj.getBindPhone()));
            }
        }
        return user;
    }

    public void authentication(final Activity context) {
        // Requires a session; without one it only logs.
        if (!isLogin(context)) {
            Log.i("\u672a\u767b\u9646\uff0c\u5b9e\u540d\u4f60\u4e2a\u5934");
            return;
        }
        // Both a session and a MyDsSDK user are needed; with a session but no user, nothing
        // happens.
        if (MyDsSDK.getInstance().getUser() != null) {
            // An fcm of 0, or none, opens the non-forced authentication dialog; any other number
            // only shows a toast.
            if (TextUtils.isEmpty(DsBaseInfo.gSessionObj.getFcm()) || Integer.parseInt(DsBaseInfo.gSessionObj.getFcm()) == 0) {
                //进行实名认证
                AuthenticationDialog.getAuthenticationDialog().showDialog(false);//实名认非强制弹框
            } else {
                //已完成
                Toast.makeText(context, "\u4f60\u5df2\u7ecf\u5b9e\u540d\u8ba4\u8bc1\u8fc7\u4e86", Toast.LENGTH_SHORT).show();
            }
        }
    }

}
