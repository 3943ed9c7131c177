/*
 * Shows a floating button as a PopupWindow over the activity's content view and opens a
 * user-center dialog when it is clicked. After each start, a 100 ms timer counts ticks. At tick 28
 * it marks the touch handler as small, and at tick 30 it switches the button to its small drawable
 * on the UI thread. mHandler is handed to FloatViewOntouch together with this instance, and its
 * messages hide or show the layout, dock the button left or right, restore its size, and stop or
 * restart the timer. startFloatView must run before setFloatView or any handler message, since
 * those use mContext and mFloatView.
 */
package com.ds.gamesdk.floatView;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.PopupWindow;

import com.ds.commom.Log;
import com.ds.game.sdk.connect.DsConnectSDK;
import com.ds.gamesdk.dialog.UserCenterDialog;
import com.ds.gamesdk.dialog.UserCenterRedBagDialog;
import com.ds.gamesdk.net.status.DsBaseInfo;
import com.ds.gamesdk.utils.Constants;
import com.ds.gamesdk.utils.DsUtils;
import com.ds.report.MyReportUtil;
import com.ds.report.ReportAction;

import java.util.Timer;
import java.util.TimerTask;

// 悬浮球按钮显示
public class FloatView extends PopupWindow {
    public static final String TAG = "FloatView";
    /**
     * Created lazily by the first getInstance call and shared afterwards.
     */
    private static FloatView mInstance;
    private View mParentView;
    private Activity mContext;
    private View mFloatLayout;
    private ImageButton mFloatView;
    /**
     * While true, every handled message ends by cancelling the timer, so the button never shrinks
     * under an open menu.
     */
    private boolean mIsPopMenuShow;
    /**
     * Selects the right-side drawable variants; docking messages set it and startFloatView resets
     * it to left.
     */
    private boolean isPopInRight = false;

    private Timer mTimer;
    /**
     * Number of 100 ms ticks since the timer last started; cancelTimer resets it to 0.
     */
    private int mCnt;

    /**
     * True once the timer has shrunk the button; chooses the small drawable names in setFloatView.
     */
    private boolean mIsFloatViewSmall = false;

    public static FloatView getInstance() {
        if (mInstance == null)
            mInstance = new FloatView();
        return mInstance;
    }

    /**
     * Size and side are reset before initView, so the first drawable drawn is the normal-size left
     * variant.
     */
    public void startFloatView(Activity context) {
        mContext = context;
        mIsFloatViewSmall = false;
        isPopInRight = false;
        initView();
        startTimer();
    }

    private void initView() {
        // Inflated with no root, so the layout is attached only through setContentView below.
        mFloatLayout = LayoutInflater.from(mContext).inflate(DsUtils.addRInfo("layout", "ds_service_floatwindow"), null, false);
        mFloatView = mFloatLayout.findViewById(DsUtils.addRInfo("id", "ds_img_floatwindows"));

        ViewGroup viewGroup = (ViewGroup) mContext.getWindow().getDecorView();
        // The first child of the decor view serves as the anchor for showAtLocation.
        mParentView = viewGroup.getChildAt(0);
        //设置ontouch事件
        FloatViewOntouch.getInstance().setTwFloatViewOntouch(mContext, mHandler, this);
        mFloatView.setOnTouchListener(FloatViewOntouch.getInstance());
        mFloatView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyReportUtil.getInstantce().ods_sdk_step_log(ReportAction.CLICK_FLOAT_BTN);
                if (DsConnectSDK.getInstance().isRedBagTpe()) {
                    UserCenterRedBagDialog dialog = new UserCenterRedBagDialog();
                    dialog.show(mContext.getFragmentManager(), "红包用户中心");
                } else {
                    UserCenterDialog dialog = new UserCenterDialog();
                    dialog.show(mContext.getFragmentManager(), "用户中心");
                }
            }
        });
        //界面显示悬浮球
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(mFloatLayout);
        // Showing is skipped only when there is no anchor and the popup is already showing; either
        // condition alone falls through.
        if (null == mParentView && isShowing()) {
            return;
        }
        // Before Android N the popup gets only left gravity with a y offset of 0; from N on it is
        // pinned top-left and moved down by half the screen height, e.g. 960 px on a 1920 px tall
        // screen.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            showAtLocation(mParentView, Gravity.LEFT, 0, 0);
        } else {
            showAtLocation(mParentView, Gravity.TOP | Gravity.LEFT, 0, DsUtils.getScreenHeight(mContext) / 2);
        }
    }

    /**
     * True until the first startTimer call, which is the only call that does not tell the touch
     * handler a timer started.
     */
    private boolean mIsFirLogin = true;

    @SuppressLint("NewApi")
    private void startTimer() {
        setFloatView();
        FloatViewOntouch.getInstance().setIsFloatSmall(false);
        mCnt = 0;
        if (mTimer != null) {
            mTimer.cancel();
        }
        // 非首次启动时通知触摸处理开始计时
        if (!mIsFirLogin) {
            FloatViewOntouch.getInstance().isStartTimer(true);
        } else {
            mIsFirLogin = false;
        }
        // 3s后悬浮球变小,贴边
        mTimer = new Timer();
        // The first run fires at once with delay 0, so mCnt reaches 28 after about 2.7 s and 30
        // after about 2.9 s.
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                mCnt++;
                if (mCnt == 28) {
                    FloatViewOntouch.getInstance().setIsFloatSmall(true);
                }
                if (mCnt >= 30) {
                    // The tick runs on the Timer's thread, so the view change is posted to the
                    // button's UI thread.
                    mFloatView.post(new Runnable() {
                        @Override
                        public void run() {
                            mIsFloatViewSmall = true;
                            setFloatView();
                        }
                    });
                    // Stops further ticks; the already posted shrink still runs.
                    cancelTimer();
                }
            }
        }, 0, 100);
    }

    /**
     * The drawable name is built from four choices: red-bag mode adds "_hb", a set gift flag
     * selects a left or right variant, and size picks "small" or "nomal". For example, red-bag
     * mode with the gift flag set, small size and right docking gives "ds_float_small_right_hb".
     * Without the gift flag the side is ignored.
     */
    public void setFloatView() {
        Resources resources = mContext.getResources();
        String str = "";
        // 是否是红包版本
        if (DsConnectSDK.getInstance().isRedBagTpe()) {
            if (DsBaseInfo.gSessionObj != null && DsBaseInfo.gSessionObj.isGiftflag()) {
                if (mIsFloatViewSmall) {
                    if (isPopInRight) {
                        str = "ds_float_small_right_hb";
                    } else {
                        str = "ds_float_small_left_hb";
                    }
                } else {
                    if (isPopInRight) {
                        str = "ds_float_nomal_right_hb";
                    } else {
                        str = "ds_float_nomal_left_hb";
                    }
                }
            } else {
                if (mIsFloatViewSmall) {
                    str = "ds_float_small_hb";
                } else {
                    str = "ds_float_nomal_hb";
                }
            }
        } else {
            if (DsBaseInfo.gSessionObj != null && DsBaseInfo.gSessionObj.isGiftflag()) {
                if (mIsFloatViewSmall) {
                    if (isPopInRight) {
                        str = "ds_float_small_right";
                    } else {
                        str = "ds_float_small_left";
                    }
                } else {
                    if (isPopInRight) {
                        str = "ds_float_nomal_right";
                    } else {
                        str = "ds_float_nomal_left";
                    }
                }
            } else {
                if (mIsFloatViewSmall) {
                    str = "ds_float_small";
                } else {
                    str = "ds_float_nomal";
                }
            }
        }
        Drawable drawable = resources.getDrawable(DsUtils.addRInfo("drawable", str));
        mFloatView.setBackground(drawable);
    }

    /**
     * A cancelled Timer cannot be rescheduled, which is why startTimer always creates a new one.
     */
    private void cancelTimer() {
        if (mTimer != null) {
            mTimer.cancel();
        }
        mCnt = 0;
    }

    /**
     * Dismissal is pushed to the UI thread only while showing; the touch handler state and timer
     * are cleared in every case.
     */
    public void onDestroyFloatView() {
        if (isShowing() && mContext != null) {
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dismiss();
                }
            });
        }

        FloatViewOntouch.getInstance().setIsPopShow(false);
        FloatViewOntouch.getInstance().onDestory();
        cancelTimer();
    }

    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that first
     * constructs FloatView.
     */
    private Handler mHandler = new Handler() {

        @SuppressLint("NewApi")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case Constants.HANDLER_RUNONBACKGROUND: // 隐藏悬浮球
                    Log.i(TAG, "mHandler:" + msg.what);
                    // Only the layout is hidden; the popup window itself stays shown.
                    mFloatLayout.setVisibility(View.GONE);
                    break;
                case Constants.HANDLER_RUNONFOREGROUND: // 显示悬浮球
                    Log.i(TAG, "mHandler:" + msg.what);
                    // A button that has already shrunk stays small when the app returns to the
                    // foreground; otherwise the countdown restarts.
                    if (!mIsFloatViewSmall) {
                        startTimer();
                    }
                    mFloatLayout.setVisibility(View.VISIBLE);
                    FloatViewOntouch.getInstance().setIsPopShow(false);
                    break;
                case Constants.HANDLER_POSITION_RIGHT: // 停靠右侧
                    // The side is set before startTimer so that its setFloatView call draws the
                    // right-side variant.
                    isPopInRight = true;
                    startTimer();
                    break;
                case Constants.HANDLER_POSITION_LEFT: // 停靠左侧
                    isPopInRight = false;
                    startTimer();
                    break;
                case Constants.HANDLER_FLOAT_SMALL: // 恢复正常大小
                    // The drawable refresh is pushed to the UI thread, and the restarted timer
                    // shrinks the button again after about 3 s.
                    mIsFloatViewSmall = false;
                    mContext.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setFloatView();
                        }
                    });
                    FloatViewOntouch.getInstance().setIsFloatSmall(false);
                    startTimer();
                    break;
                case Constants.HANDLER_FLOAT_MOVE: // 取消计时
                    // Stops the countdown while the button is being moved.
                    cancelTimer();
                    break;
                case Constants.HANDLER_POP_SHOW: // 弹出菜单显示
                    mIsPopMenuShow = true;
                    FloatViewOntouch.getInstance().setIsPopShow(true);
                    cancelTimer();
                    break;
                case Constants.HANDLER_POP_HINT: // 弹出菜单隐藏
                    mIsPopMenuShow = false;
                    FloatViewOntouch.getInstance().setIsPopShow(false);
                    startTimer();
                    break;
                case Constants.HANDLER_POPDISMISS: // 弹出菜单立即隐藏
                    FloatViewOntouch.getInstance().setIsPopShow(false);
                    break;
                default:
                    break;
            }

            // Applied after every case, so messages that restart the timer still leave it
            // cancelled while the menu is open.
            if (mIsPopMenuShow) {
                cancelTimer();
            }
        }

    };
}
