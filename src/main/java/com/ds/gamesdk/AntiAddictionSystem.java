/*
 * Runs the anti-addiction check for logged-in minors. startCountDown reads the remaining play time
 * from the shared session in DsBaseInfo and, when the server's login switch is FORCE or above and
 * the user is not adult, starts a Timer that calls clockInGame periodically. A successful clock-in
 * refreshes the session's game time and adult flag, and stops the timer once limits no longer
 * apply. An error code goes through delAntiAddiction to a tips dialog, a logout or a local
 * countdown. The static Timer and GAMETIME are shared by all callers, and dialogs attach to
 * DsBaseInfo.gContext, which must be an Activity.
 */
package com.ds.gamesdk;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;

import com.ds.commom.Log;
import com.ds.game.sdk.connect.DsConnectSDK;
import com.ds.gamesdk.base.CommonFunctionUtils;
import com.ds.gamesdk.dialog.AntiAddicationTipsDialog;
import com.ds.gamesdk.dialog.AuthenticationDialog;
import com.ds.gamesdk.net.http.CallBackAdapter;
import com.ds.gamesdk.net.http.HttpUtils;
import com.ds.gamesdk.net.model.ClockInReturn;
import com.ds.gamesdk.net.status.DsBaseInfo;
import com.ds.gamesdk.net.status.ErrorCode;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 防沉迷系统
 */
public class AntiAddictionSystem {


    public static final int ONEMIN = 60*1000;//一分钟的毫秒数
    /**
     * In seconds; multiplied by 1000 wherever a Timer delay or period is needed.
     */
    public static final int PERIOID = 300;//防沉迷上报周期5分钟
    /**
     * Static, so it outlives each timer. It is set from the session at start and from each
     * successful report, and reduced locally on failed reports.
     */
    private static int GAMETIME = 0;// 剩余游戏时长（秒）

    public static final int NONEED = 1;//无需上报日志
    public static final int VOLUNTARILY = 2;//自愿上报日志，但不提示防沉迷
    public static final int FORCE = 3;//强制上报日志，弹框提醒，严重影响游戏体验

    public static final String Tag = "DS-AntiAddiction";

    /**
     * Created lazily by getDefault. The check inside the class-level lock means concurrent first
     * calls still construct only one instance.
     */
    private static AntiAddictionSystem defaultInstance;

    /**
     * Static and set only while counting down; null means no countdown is running.
     */
    private static Timer mTimer;

    public static AntiAddictionSystem getDefault() {
        if (defaultInstance == null) {
            synchronized (AntiAddictionSystem.class) {
                if (defaultInstance == null) {
                    defaultInstance = new AntiAddictionSystem();
                }
            }
        }
        return defaultInstance;
    }

    /**
     * 开启防沉迷时长记录
     */
    public void startCountDown() {
        // Needs a session; without one nothing is scheduled and any running timer is left as it
        // is.
        if (DsBaseInfo.gSessionObj == null) {
            Log.i(Tag,"user has not login!");
            return;
        }
        // Cancel any earlier timer first so a repeated start never leaves two reporting tasks
        // running.
        stopCountDown();
        GAMETIME = DsBaseInfo.gSessionObj.getGame_time();
        Log.i(Tag,"start AntiAddiction task!----> switch:" + DsBaseInfo.gSessionObj.getSm_s().getLogin() + "; time:" + GAMETIME);
        // Only a login switch of FORCE or higher for a user whose adult flag is not 1 starts the
        // timer. Lower switch values, or adult == 1, leave no timer running.
        if (DsBaseInfo.gSessionObj.getSm_s().getLogin() >= FORCE && DsBaseInfo.gSessionObj.getAdult() != 1) {
            mTimer = new Timer();
            //提交时间周期，Timer次数默认为300s上报一次，需要修正为第一次游戏初始时间
            int delayTime = PERIOID > GAMETIME ? GAMETIME : PERIOID;
            Log.i(Tag,"delayTime:" + delayTime);
            // The first report comes after the time left, at most PERIOID seconds and at least
            // ONEMIN; later ones every 300000 ms.
            mTimer.schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    clockInGame();
                                }
                            },
                    delayTime * 1000 <= ONEMIN ? ONEMIN : delayTime * 1000, PERIOID * 1000);
        } else {
            Log.i(Tag,"you are the adult! can start AntiAddiction task!");
        }
    }


    /**
     * 停止防沉迷系统定时任务
     */
    public void stopCountDown() {
        if (mTimer != null) {
            Log.i(Tag,"stop AntiAddiction task!----> time:  " + GAMETIME + " s");
            // A cancelled java.util.Timer cannot schedule again, so the field is cleared and
            // startCountDown builds a new one.
            mTimer.cancel();
            mTimer = null;
        }
    }

    /**
     * 防沉迷信息上报
     */
    private void clockInGame() {
        // When offline, the report is skipped without touching GAMETIME; only server errors reduce
        // the time locally.
        if(!CommonFunctionUtils.isNetWorkAvailable(DsBaseInfo.gContext)) {
            Log.i("\u5f53\u524d\u7f51\u7edc\u72b6\u6001\u5dee\uff01\uff01");
            return;
        }

        // Runs on the Timer's thread and reads uname, uid and session id from the shared session
        // at each report.
        HttpUtils.getInstance().postBASE_URL()
                .addDo("setClockIn")
                .addParams("uname",DsBaseInfo.gSessionObj.getUname())
                .addParams("uid",DsBaseInfo.gSessionObj.getUid())
                .addParams("phpsessid",DsBaseInfo.gSessionObj.getSessionid())
                .build()
                .execute(new CallBackAdapter<ClockInReturn>(ClockInReturn.class) {
                    @Override
                    protected void onNext(ClockInReturn result) {
                        try {
                            // Both the session and GAMETIME take the server's value, so a later
                            // startCountDown or showTouristTips sees the same time.
                            DsBaseInfo.gSessionObj.setGame_time(result.getGame_time());
                            DsBaseInfo.gSessionObj.setAdult(result.getAdult());
                            GAMETIME = result.getGame_time();
                            Log.i(Tag,"remind time : " + GAMETIME + " s");
                            // This is the startCountDown test inverted: reporting stops once the
                            // switch is below FORCE or adult is 1. Cancelling from inside a task
                            // lets that run finish and prevents later runs.
                            if (DsBaseInfo.gSessionObj.getSm_s().getLogin() < FORCE || DsBaseInfo.gSessionObj.getAdult() == 1) {
                                //已经成年了
                                Log.i(Tag,"you become the adult! can start AntiAddiction task!");
                                stopCountDown();
                            }
                        } catch (Exception e) {
                            // Any exception in the update is only logged, and the timer keeps
                            // running.
                            Log.e(Tag,"check game time result has error:" + result);
                        }
                    }

                    @Override
                    protected void onError(int ret, String msg) {
                        delAntiAddiction(ret, msg);
                    }
                });
    }

    /**
     * 防沉迷时长记录处理
     * @param ret 确认结果
     * @param msg 弹框提示内容
     */
    private void delAntiAddiction(int ret, String msg) {
        // Known limit codes stop the timer before showing the dialog, so no further reports arrive
        // while the dialog is up.
        switch (ret) {
            case ErrorCode.ERROR_CODE_CURFEW_TIME:
            case ErrorCode.ERROR_CODE_TIME_LIMIT:
                stopCountDown();
                showTipsDialog(msg, false, new AntiAddicationTipsDialog.CallBack() {
                    @Override
                    public void onContinue() {
                        // Continuing from a curfew or time-limit tip logs the user out through
                        // DsConnectSDK.
                        DsConnectSDK.getInstance().sdkLogout((Activity) DsBaseInfo.gContext);
                    }
                });
                break;
            case ErrorCode.ERROR_CODE_TOURIST_REMIND:
            case ErrorCode.ERROR_CODE_TOURIST_TIME_OUT:
                // Tourist codes pass focus true to the tips dialog, unlike the limit codes above.
                stopCountDown();
                //再次显示实名认证弹框
                showTipsDialog(msg, true, new AntiAddicationTipsDialog.CallBack() {
                    @Override
                    public void onContinue() {
                        //隐藏后重新显示实名认证弹框
                        AuthenticationDialog.getAuthenticationDialog().hideDialog();
                        AuthenticationDialog.getAuthenticationDialog().showDialog(true);//需要防沉迷
                    }
                });
                break;
            default:
                //请求失败时，剩余时间用尽则停止计时，否则扣减一个上报周期
                Log.e(Tag,"request antiAddiction error: " + ret + ";msg:" + msg);
                // Example: with 600 s left, two failed reports bring GAMETIME to 0. The third
                // failure sees 0, stops the timer and still subtracts, leaving -300.
                if (GAMETIME<=0) stopCountDown();
                GAMETIME -= PERIOID;
                break;
        }
    }


    /**
     * 弹出提示弹框
     */
    AntiAddicationTipsDialog antiAddicationTipsDialog;

    /**
     * Any dialog from an earlier call is dismissed and replaced, so this object shows at most one
     * tips dialog at a time. The callback is set only when it is non-null.
     */
    public void showTipsDialog(String content, boolean focus, AntiAddicationTipsDialog.CallBack callBack) {
        if(antiAddicationTipsDialog == null){
            antiAddicationTipsDialog = new AntiAddicationTipsDialog();
        }else{
            antiAddicationTipsDialog.dismissAllowingStateLoss();
            antiAddicationTipsDialog = null;
            antiAddicationTipsDialog = new AntiAddicationTipsDialog();
        }
        antiAddicationTipsDialog.setContent(content);
        antiAddicationTipsDialog.setFocus(focus);
        if (callBack != null) {
            antiAddicationTipsDialog.setCallBack(callBack);
        }

        // Casts the shared context; anything other than an Activity throws ClassCastException
        // here.
        FragmentManager fm = ((Activity)DsBaseInfo.gContext).getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(antiAddicationTipsDialog, "SignDialog");
        // commitAllowingStateLoss lets the dialog be added even after the Activity has saved its
        // state, which a timer or network callback can run into.
        ft.commitAllowingStateLoss();
    }

    /**
     * 如果是游客且未验证则在用户登录后显示防沉迷时长，严重影响游戏体验
     */
    public void showTouristTips() {
        // Shown only when the switch is FORCE or higher, adult is exactly 0 and fcm equals "0".
        // fcm must be non-null here, or equals throws.
        if (DsBaseInfo.gSessionObj.getSm_s().getLogin() >= FORCE && DsBaseInfo.gSessionObj.getAdult() == 0 && DsBaseInfo.gSessionObj.getFcm().equals("0")) {
            GAMETIME = DsBaseInfo.gSessionObj.getGame_time();
            // Minutes are rounded up with a floor of 1: 61 s shows 2, 60 s shows 1, and 0 or less
            // also shows 1.
            String content = "\u6839\u636e\u5065\u5eb7\u7cfb\u7edf\u9650\u5236,\u7531\u4e8e\u60a8\u672a\u5b9e\u540d\u5236\uff0c\u6e38\u620f\u5c06\u7ed9\u4e88\u60a860\u5206\u949f\u7684\u4f53\u9a8c\u65f6\u95f4\uff0c\u60a8\u5269\u4f59\u4f53\u9a8c\u65f6\u95f4\u4e0d\u8db3\uff1a"
                    + (GAMETIME <= 0 ? 1 : (int)Math.ceil(GAMETIME / 60.0)) +
                    " \u5206\u949f\uff0c\u4f53\u9a8c\u65f6\u95f4\u7ed3\u675f\u540e\u5c06\u81ea\u52a8\u4e0b\u7ebf,\u8bf7\u5c3d\u5feb\u524d\u5f80\u8d26\u6237\u4e2d\u5fc3\u8fdb\u884c\u5b9e\u540d\u8ba4\u8bc1\uff01";
            showTipsDialog(content, false, new AntiAddicationTipsDialog.CallBack() {
                @Override
                public void onContinue() {
                    AuthenticationDialog.getAuthenticationDialog().showDialog(false);//不需要防沉迷
                }
            });

        }
    }
}
