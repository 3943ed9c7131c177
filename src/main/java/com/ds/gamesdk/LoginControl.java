/*
 * Runs the SDK's own account login. login chooses between auto-login, which needs the auto-login
 * flag plus a stored account and password, and the login dialog. Both network login paths store a
 * successful LoginReturn in DsBaseInfo.gSessionObj and then call startFloatViewService. That
 * method saves the credentials, starts the float view, shows a welcome toast, hands a JSON of
 * session fields to MyDsSDK.onLoginResult, and finally applies the anti-addiction checks read from
 * the session. Failures go through dealLoginFialEvent, and much of the flow casts the global
 * DsBaseInfo.gContext to Activity, so that context must be the current Activity.
 */
package com.ds.gamesdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ds.ad.ReportAdFactory;
import com.ds.commom.Log;
import com.ds.game.sdk.MyDsSDK;
import com.ds.game.sdk.connect.DsConnectSDK;
import com.ds.gamesdk.base.CommonFunctionUtils;
import com.ds.gamesdk.dialog.AuthenticationDialog;
import com.ds.gamesdk.dialog.AuthenticationTipsDialog;
import com.ds.gamesdk.dialog.CommomDialog;
import com.ds.gamesdk.dialog.LoginControllDialog;
import com.ds.gamesdk.dialog.RegisterQuickDialog;
import com.ds.gamesdk.dialog.SwiAccountLoadingPop;
import com.ds.gamesdk.dialog.callback.SwiAccountCallBack;
import com.ds.gamesdk.floatView.FloatView;
import com.ds.gamesdk.net.context.ApplicationContext;
import com.ds.gamesdk.net.http.CallBackAdapter;
import com.ds.gamesdk.net.http.HttpUtils;
import com.ds.gamesdk.net.model.LoginReturn;
import com.ds.gamesdk.net.service.LoginService;
import com.ds.gamesdk.net.service.SystemService;
import com.ds.gamesdk.net.status.DsBaseInfo;
import com.ds.gamesdk.net.status.ErrorCode;
import com.ds.gamesdk.statistics.util.ToastUtils;
import com.ds.gamesdk.statistics.util.Util;
import com.ds.gamesdk.utils.Constants;
import com.ds.gamesdk.utils.DsUtils;
import com.ds.gamesdk.utils.LoginInfoUtils;
import com.ds.gamesdk.utils.SPUtils;
import com.ds.gamesdk.widget.LoadingDialog;

import org.json.JSONObject;

public class LoginControl {
    private static final String TAG = "LoginControl";

    /**
     * Created only by getInstance; the private constructor runs only while this is null and is
     * what assigns the two static services below.
     */
    private static LoginControl mLoginControl = null;
    private static SystemService mSystemService;
    private static LoginService mLoginService;
    /**
     * Read and written only through the static accessors; nothing in this class posts to it.
     */
    private static Handler mHandler;

    /**
     * Filled in startFloatViewService from the given activity and used in the same call to build
     * the login JSON.
     */
    private String mAgentId;
    private String mSiteId;
    private String mDeviceId;
    private boolean issavePsd = true;

    private boolean isautologin;

    /**
     * Created once by showLoginDialog and reused after that; startFloatViewService dismisses it
     * when a login completes.
     */
    private LoginControllDialog loginControllDialog;


    /**
     * Result of the last lookup for the logindialog tag, used only inside showLoginDialog.
     */
    private Fragment prev;


    private LoginControl() {
        mSystemService = new SystemService();
        mLoginService = new LoginService();
    }

    public static LoginControl getInstance() {
        if (mLoginControl == null) {
            mLoginControl = new LoginControl();
        }
        return mLoginControl;
    }

    public static Handler getmHandler() {
        return mHandler;
    }

    public static void setmHandler(Handler mHandler) {
        LoginControl.mHandler = mHandler;
    }


    /**
     * Kept in a field so that the click listener built in checkYoungChildren can dismiss the
     * dialog it belongs to.
     */
    private CommomDialog foucsOFlineDialog;
    /**
     * 启动
     *
     * @param activity        主线程
     * @param account         用户名
     * @param password        密码
     * @param isSave          是否保存密码
     */

    public void startFloatViewService(final Activity activity, final String account, final String password, boolean isSave) {
        // Read first because the JSON passed to onLoginResult below needs these identifiers.
        mAgentId = CommonFunctionUtils.getAgentId(activity);
        mSiteId = CommonFunctionUtils.getSiteId(activity);
        mDeviceId = Util.getDeviceParams(activity);
        //取消圆形小加载
        LoadingDialog.cancelDialogForLoading();
        //登录初始化界面
        if (null != loginControllDialog)
            loginControllDialog.dismiss();

        // Credentials are written only when both are non-empty; isSave is passed on to
        // LoginInfoUtils unchanged.
        if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(password)) {
            LoginInfoUtils.addLoginInfoToSDCard(activity, account, password, isSave);
        }
        FloatView.getInstance().startFloatView(activity);
        // The welcome toast uses a custom layout looked up by name through DsUtils.addRInfo and is
        // pinned to the top of the screen.
        View view = LayoutInflater.from(activity).inflate(DsUtils.addRInfo("layout", "ds_dialog_swiaccountloading"), null);
        TextView tv_loading_text = (TextView) view.findViewById(DsUtils.addRInfo("id", "ds_tv_loading_text"));
        tv_loading_text.setText("尊敬的" + account + ",欢迎回来.");
        Toast toast = new Toast(activity);
        toast.setGravity(Gravity.TOP, 0, 0);
        toast.setView(view);
        toast.show();

        //登陆回调到游戏sdk
        String result = getLoginParam(DsBaseInfo.gSessionObj.getUname(), DsBaseInfo.gSessionObj.getSessionid(),
                mDeviceId,
                mAgentId,
                mSiteId
        );
        // The game receives the session's uname as openid, the session id, the device id, and the
        // agent and site ids. gSessionObj must already hold the LoginReturn, which both success
        // callbacks in this class set before calling here.
        MyDsSDK.getInstance().onLoginResult(result);


        //防沉迷处理
        int ys = 0;
        // ys is the sm_s login level, and stays 0 when the session has no sm_s.
        LoginReturn.Sm_s sm_s = DsBaseInfo.gSessionObj.getSm_s();
        if (sm_s != null) {
            ys = sm_s.getLogin();
        }
        // There are three outcomes. A level at or below NONEED ends here. Otherwise, an fcm other
        // than 1 shows the tips dialog, and an fcm of 1 goes to checkYoungChildren. For example,
        // with fcm 0, a level equal to VOLUNTARILY gives a non-focused tip, while a level at or
        // above FORCE gives a focused one.
        if (ys <= AntiAddictionSystem.NONEED) {//不需要防沉迷
            return;
        } else if (!DsBaseInfo.gSessionObj.getFcm().equals("1")) {
            AuthenticationTipsDialog authenticationTipsDialog = new AuthenticationTipsDialog();
            authenticationTipsDialog.setTips(AuthenticationTipsDialog.MODEL_REG);
            if (ys == AntiAddictionSystem.VOLUNTARILY) {//2是需要弹出tips
                authenticationTipsDialog.setFocus(false);
            } else if (ys >= AntiAddictionSystem.FORCE) {//大于2就不能玩游戏
                authenticationTipsDialog.setFocus(true);
            }
            // Cancel logs out only when the dialog is focused. Confirm opens AuthenticationDialog
            // with the same focus flag, so a forced case stays forced.
            authenticationTipsDialog.setCallBack(new AuthenticationTipsDialog.CallBack() {
                @Override
                public void onCancel(boolean isFocus) {
                    if (isFocus) {
                        DsConnectSDK.getInstance().sdkLogout(activity);
                    }
                }

                @Override
                public void onConfirm(boolean isFocus) {
                    AuthenticationDialog authenticationDialog = new AuthenticationDialog();
                    authenticationDialog.setFocus(isFocus);
                    authenticationDialog.show(activity.getFragmentManager(), "authenticationDialog");
                }
            });
            // Added through a transaction committed with commitAllowingStateLoss, so the commit
            // does not throw if the Activity has already saved its state.
            FragmentManager fm1 = ((Activity) DsBaseInfo.gContext).getFragmentManager();
            FragmentTransaction ft1 = fm1.beginTransaction();
            ft1.add(authenticationTipsDialog, "authenticationTipsDialog");
            ft1.commitAllowingStateLoss();
        }else{
            checkYoungChildren();
        }
    }

    /**
     * Builds a flat JSON object with five keys. org.json leaves out a key whose value is null, so
     * a missing session id simply does not appear in the returned string.
     */
    private String getLoginParam(String userName, String sessionId, String deviceid, String agentId, String siteId) {
        JSONObject ext = new JSONObject();
        try {
            // 必须要传入字符串
            ext.put("openid", userName);
            ext.put("sessionid", sessionId);
            ext.put("uuid", deviceid);
            ext.put("agent_id", agentId);
            ext.put("site_id", siteId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ext.toString();
    }


    /*
    *uname用户名
      pwd密码
      sessionid秘钥
    *
    *
    * */
    public void startAutoLogin(final Context context, final String account, String password, String sessionid, final boolean isInput) {
            // init fills ApplicationContext's UDID and private key, if either is missing, before
            // the request is built.
            try {
                init(context);
                final int type;
                // A 32-character password is sent with type 2 and any other length with type 1. A
                // null password throws here, and the outer catch swallows it, so no request is
                // made.
                if (password.length() == 32) {
                    //保存后的密码
                    type = 2;

                } else {
                    //第一次输入的密码
                    type = 1;
                }
                // Unlike the stored-credential path in initAutoLogin, this request also carries
                // phpsessid.
                HttpUtils.getInstance().postBASE_URL()
                        .addDo("login")
                        .addParams("uname", account)
                        .addParams("pwd", password)
                        .addParams("phpsessid", sessionid)
                        .addParams("type", type + "")
                        .build()
                        .execute(new CallBackAdapter<LoginReturn>(LoginReturn.class) {
                            @Override
                            protected void onNext(LoginReturn results) {
                                // On success the session becomes global and both flags are set to
                                // true, so the savepsd read that follows always yields true.
                                DsBaseInfo.gSessionObj = results;
                                SPUtils.put(DsBaseInfo.gContext, "isautologin", true);
                                SPUtils.put(DsBaseInfo.gContext, "savepsd", true);
                                startFloatViewService((Activity) DsBaseInfo.gContext, account, password, (Boolean) SPUtils.get(DsBaseInfo.gContext, "savepsd", true));
                                ReportAdFactory.getDefault().onLoginReport(results);
                                // Only when isInput is set is RegisterQuickDialog added, seeded
                                // with the account and password just used.
                                if (isInput) {
                                    RegisterQuickDialog registerQuickDialog = new RegisterQuickDialog(context, account, password);
                                    FragmentManager fm = ((Activity) DsBaseInfo.gContext).getFragmentManager();
                                    FragmentTransaction ft = fm.beginTransaction();
                                    ft.add(registerQuickDialog, "SignDialog");
                                    ft.commitAllowingStateLoss();
                                }

                            }

                            // A failure clears the loading spinner and goes to the shared error
                            // handler, using the global context as the Activity.
                            @Override
                            protected void onError(int ret, String msg) {
                                LoadingDialog.cancelDialogForLoading();
                                LoginControl.getInstance().dealLoginFialEvent((Activity) DsBaseInfo.gContext, ret, msg);
                            }
                        });

            } catch (Exception e) {
                e.printStackTrace();
            }
    }

    /**
     * Always removes the float view first. Auto-login runs only when the isautologin flag is true
     * and both the stored account and the stored password are non-empty; anything missing falls
     * back to the login dialog.
     */
    @SuppressLint("NewApi")
    public void login(Activity activity, boolean isControlCenter, String account) {
        FloatView.getInstance().onDestroyFloatView();
        //可以自动登陆，并且手机中缓存了用户名以及密码
        if ((boolean) SPUtils.get(activity, "isautologin", false) && (!TextUtils.isEmpty(DsUtils.getStringKeyForValue(activity, Constants.DS_ACCOUNT))) && (!TextUtils.isEmpty(DsUtils.getStringKeyForValue(activity, Constants.DS_PASSWORD)))) {
            //执行自动登陆，弹出过渡的Dialog
            initAutoLogin(activity);
        } else {
            //打开登陆Dialog
            showLoginDialog(activity);
        }

    }

    /**
     * The dialog is created and added once under the logindialog tag. Later calls show it only
     * when no fragment with that tag is attached, and dismiss it otherwise, so a repeated call
     * while it is showing closes it rather than stacking a second copy.
     */
    private void showLoginDialog(Activity activity) {
        FloatView.getInstance().onDestroyFloatView();
        if (null == loginControllDialog) {
            loginControllDialog = new LoginControllDialog();
            FragmentManager fm1 = ((Activity) DsBaseInfo.gContext).getFragmentManager();
            FragmentTransaction ft1 = fm1.beginTransaction();
            ft1.add(loginControllDialog, "logindialog");
            ft1.commitAllowingStateLoss();
        } else {
            //show之前检测改dialog是否存在，防止重影
            prev = activity.getFragmentManager().findFragmentByTag("logindialog");
            if (prev == null && null != loginControllDialog) {
                loginControllDialog.show(activity.getFragmentManager(), "logindialog");
            } else if (null != loginControllDialog) {
                loginControllDialog.dismissAllowingStateLoss();
            }
        }
    }


    //自动登陆的设置
    private void initAutoLogin(final Activity activity) {
        // The pop-up ends in one of two ways: timeOutLogin logs in with the stored credentials,
        // and swiAccount opens the login dialog instead.
        SwiAccountLoadingPop swiAccountLoadingDialog = new SwiAccountLoadingPop(activity);
        swiAccountLoadingDialog.setSwiAccountCallBack(new SwiAccountCallBack() {
            @Override
            public void timeOutLogin() {

                final String uname = DsUtils.getStringKeyForValue(activity, Constants.DS_ACCOUNT);
                final String psd = DsUtils.getStringKeyForValue(activity, Constants.DS_PASSWORD);
                final int type;
                // Uses the same length rule as startAutoLogin, where 32 characters means type 2;
                // this path sends no phpsessid.
                if (psd.length() == 32) {
                    //保存后的密码
                    type = 2;

                } else {
                    //第一次输入的密码
                    type = 1;
                }
                HttpUtils.getInstance().postBASE_URL()
                        .addDo("login")
                        .addParams("uname", uname)
                        .addParams("pwd", psd)
                        .addParams("type", type+"")
                        .build()
                        .execute(new CallBackAdapter<LoginReturn>(LoginReturn.class) {
                            @Override
                            protected void onNext(LoginReturn results) {
                                DsBaseInfo.gSessionObj = results;
                                // Passes isSave as true, so the stored credentials are written
                                // back.
                                LoginControl.getInstance().startFloatViewService(activity, uname, psd, true);
                            }

                            @Override
                            protected void onError(int ret, String msg) {
                                LoadingDialog.cancelDialogForLoading();
                                LoginControl.getInstance().dealLoginFialEvent(activity, ret, msg);

                            }
                        });

            }

            @SuppressLint("NewApi")
            @Override
            public void swiAccount() {
                showLoginDialog(activity);
            }
        });
        // If the pop-up cannot be shown, the spinner is cleared and the manual login dialog is
        // shown instead.
        try {
            swiAccountLoadingDialog.showPop();
        } catch (Exception e) {
            Log.e("自动登陆出现了问题");
            LoadingDialog.cancelDialogForLoading();
            showLoginDialog(activity);
        }


    }


    /**
     * Returns the code from uploadGameInfo, or -1 when that call throws.
     */
    public int startUploadInfo(String uname, String serverId) {
        int retCode = -1;
        try {
            retCode = mLoginService.uploadGameInfo(uname, DsBaseInfo.gAppId, serverId);
        } catch (Exception e) {
            Log.i(TAG, "bindPhoneCode exception:" + e.toString());
            e.printStackTrace();
        }
        Log.i("activity", "UploadInfo:" + retCode);
        return retCode;
    }

    /**
     * 初始化
     *
     * @param context
     */
    public void init(Context context) {
        // Key setup runs only when UDID or privateKey is missing. UDID is set even if fetching or
        // building the key throws, which leaves privateKey null, so the next call tries again.
        if (ApplicationContext.shareContext().UDID == null
                || ApplicationContext.shareContext().privateKey == null) {
            try {
                String key = mSystemService.getPrivateKey(DsBaseInfo.gAppId);
                ApplicationContext.shareContext().constructPrivateKey(key);
            } catch (Exception e) {
                e.printStackTrace();
            }
            ApplicationContext.shareContext().UDID = Util.getDeviceParams(context);
        }
    }


    /**
     * The three time-related codes show a non-forced tips dialog with the server's message, and
     * any other code only shows msg as a toast.
     */
    public void dealLoginFialEvent(final Activity activity, int ret, final String msg) {
        switch (ret) {
            case ErrorCode.ERROR_CODE_TIME_PALT_REMIND:
                AntiAddictionSystem.getDefault().showTipsDialog(msg, false, null);
                break;
            case ErrorCode.ERROR_CODE_TIME_LIMIT:
                AntiAddictionSystem.getDefault().showTipsDialog(msg, false, null);
                break;
            case ErrorCode.ERROR_CODE_CURFEW_TIME:
                AntiAddictionSystem.getDefault().showTipsDialog(msg, false, null);
                break;
            default:
                ToastUtils.toastShow(activity, msg);
                break;
        }
    }

    /**
     * Returns at once when there is no session. Otherwise it blocks play only when the login level
     * equals FORCE, fcm is 1 and adult is not 1; the dialog's button logs out through DsConnectSDK
     * and then closes the dialog.
     */
    public void checkYoungChildren() {
        if (DsBaseInfo.gSessionObj == null)
            return;
        LoginReturn.Sm_s sm_s = DsBaseInfo.gSessionObj.getSm_s();
        if (sm_s.getLogin() == AntiAddictionSystem.FORCE&&DsBaseInfo.gSessionObj.getFcm().equals("1")) {
            if (DsBaseInfo.gSessionObj.getAdult() != 1) {
                foucsOFlineDialog = new CommomDialog("温馨提示", "为保护未成年人身心健康，未满18岁的用户都将受到健康系统、防沉迷系统的限制。您暂时无法进行游戏体验!", true, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DsConnectSDK.getInstance().sdkLogout((Activity) DsBaseInfo.gContext);
                        foucsOFlineDialog.dismiss();
                    }
                });
                foucsOFlineDialog.show(((Activity) DsBaseInfo.gContext).getFragmentManager(), "xiaxianDialog");
            }
        }
    }


}
