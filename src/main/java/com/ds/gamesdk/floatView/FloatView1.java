/*
 * Shows an alternative floating ball: a WebView loading a local HTML asset, added directly to the
 * activity's WindowManager as a 54 dp square window. Touch events are handled by hand. Down
 * cancels the 3 s countdown and records the start point. Move drags the window once it passes the
 * touch slop. Up either snaps the ball to the nearest screen edge and restarts the countdown, or
 * counts as a tap. When the countdown ends, the ball slides half its width past its edge and the
 * page is told which edge through a JavaScript callBack. startFloatView sets up window parameters,
 * tears down any previous ball, builds the view and starts the countdown, in that order.
 */
package com.ds.gamesdk.floatView;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.ds.game.sdk.connect.DsConnectSDK;
import com.ds.gamesdk.dialog.UserCenterDialog;
import com.ds.gamesdk.dialog.UserCenterRedBagDialog;
import com.ds.gamesdk.utils.DsUtils;

public class FloatView1 {
    public WebView floatWV;
    /**
     * The edge last snapped to, one of LEFT, RIGHT, TOP or BOTTOM (1 to 4); it picks the slide
     * direction and is passed to callBack.
     */
    public int mHintLocation = LEFT;
    /**
     * Set when the countdown has slid the ball half off its edge; the next drag or tap brings it
     * back.
     */
    public boolean isHidedSide = false;
    public Activity mActivity;
    private static WindowManager wManager;
    private CountDownTimer mOutTimer;
    private static final int LEFT = 1;
    private static final int RIGHT = 2;
    private static final int TOP = 3;
    private static final int BOTTOM = 4;
    /**
     * Visibility flag that lets showFloat and hideFloat each act only once per change.
     */
    private boolean isHided = false;
    private View mParentView;
    // 全局的Rect
    private Rect cutout;
    private int screenWidth;
    private int screenHeight;
    /**
     * Raw pointer position at the previous touch event; the down position is kept separately to
     * measure total travel.
     */
    private float xInScreen;
    private float yInScreen;
    private float xDownInScreen;
    private float yDownInScreen;
    private WindowManager.LayoutParams wmParams;
    /**
     * Holds the delta since the previous event while dragging, and the total travel from down at
     * release.
     */
    private float movedX;
    private float movedY;
    private static FloatView1 mInstance;

    /**
     * Rounds to the nearest pixel, e.g. 54 dp at density 3.0 gives 162.5, truncated to 162.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static FloatView1 getInstance() {
        if (mInstance == null) {
            mInstance = new FloatView1();
        }
        return mInstance;
    }

    /**
     * initFloatWindowManage must come first because onDestroyFloatView uses wManager to remove an
     * earlier ball, and that removal must precede initFloat's addView. On the first call,
     * onDestroyFloatView finds no timer or view and does nothing.
     */
    public void startFloatView(Activity mActivity) {
        this.mActivity = mActivity;
        initFloatWindowManage();
        onDestroyFloatView();
        initFloat();
        initTimer();
    }

    private void initFloatWindowManage() {
        wManager = mActivity.getWindowManager();
        screenWidth = mActivity.getResources().getDisplayMetrics().widthPixels;
        screenHeight = mActivity.getResources().getDisplayMetrics().heightPixels;
        wmParams = new WindowManager.LayoutParams();
        wmParams.format = PixelFormat.RGBA_8888;
        // Not focusable, so key input keeps going to the activity window underneath.
        wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        wmParams.gravity = Gravity.START | Gravity.TOP;
        wmParams.x = 0;
        mHintLocation = LEFT;
        // The ball starts at the left edge halfway down the screen, e.g. y = 960 on a 1920 px tall
        // display.
        wmParams.y = screenHeight / 2;
        wmParams.width = dip2px(mActivity, 54);
        wmParams.height = dip2px(mActivity, 54);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initFloat() {
        mParentView = LayoutInflater.from(mActivity).inflate(DsUtils.addRInfo("layout", "ds_float_view"), null);
        floatWV = (WebView) mParentView.findViewById(DsUtils.addRInfo("id", "ds_float_wv"));

        floatWV.setVerticalScrollBarEnabled(false);
        floatWV.setHorizontalScrollBarEnabled(false);
        floatWV.setBackgroundColor(Color.TRANSPARENT);
        WebSettings webSettings = floatWV.getSettings();
        floatWV.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        webSettings.setDisplayZoomControls(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        floatWV.setWebViewClient(new WebViewClient());

        // 加载动画Html
        floatWV.loadUrl("file:///android_asset/ssc_side_float.html");
        floatWV.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        floatEventDown(event);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        floatEventMove(event);
                        break;
                    case MotionEvent.ACTION_UP:
                        floatEventUp(event);
                        break;
                    default:
                        break;
                }
                // Consuming every event keeps the WebView from handling the touch itself, so the
                // click listener below is not reached through touches; taps are detected in
                // floatEventUp instead.
                return true;
            }
        });
        floatWV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(mActivity, "点击事件", Toast.LENGTH_SHORT).show();
            }
        });
        wManager.addView(mParentView, wmParams);
    }

    /**
     * The countdown is cancelled first so the ball cannot slide away mid-touch; callBack(0) tells
     * the page a touch started.
     */
    public void floatEventDown(MotionEvent event) {
        mOutTimer.cancel();
        // 更改HTML
        floatWV.loadUrl("javascript:callBack(0)");
        // 获取相对于屏幕的坐标，以屏幕左上角为原点
        xInScreen = xDownInScreen = event.getRawX();
        yInScreen = yDownInScreen = event.getRawY();
    }

    public void floatEventMove(MotionEvent event) {
        // 如果悬浮球处于贴边,就回到初始位置
        if (isHidedSide) {
            TranslateAnimation ta = new TranslateAnimation(0f, 0f, 0f, 0f);
            ta.setDuration(100);
            ta.setFillAfter(true);
            floatWV.startAnimation(ta);
            wManager.updateViewLayout(mParentView, wmParams);
            mOutTimer.start();
            isHidedSide = false;
        }
        movedX = event.getRawX() - xInScreen;
        movedY = event.getRawY() - yInScreen;

        xInScreen = event.getRawX();
        yInScreen = event.getRawY();
        // 防止误触,超过一定的距离再移动
        int touchSlop = ViewConfiguration.get(mActivity).getScaledWindowTouchSlop();
        // The window moves only once the pointer is at least the slop away from the down point.
        // Deltas from earlier moves inside the slop are dropped, because xInScreen has already
        // advanced.
        if (Math.abs(xInScreen - xDownInScreen) >= touchSlop || Math.abs(yInScreen - yDownInScreen) >= touchSlop) {// 防止误触
            // The compound assignment to the int field truncates the fractional part of each float
            // delta.
            wmParams.x += movedX;
            wmParams.y += movedY;

            wManager.updateViewLayout(mParentView, wmParams);
        }
    }

    public void floatEventUp(MotionEvent event) {
        // Total travel from the down point decides whether the release ends a drag or counts as a
        // tap.
        movedX = event.getRawX() - xDownInScreen;
        movedY = event.getRawY() - yDownInScreen;
        int touchSlop = ViewConfiguration.get(mActivity).getScaledWindowTouchSlop();
        if (Math.abs(movedX) >= touchSlop || Math.abs(movedY) >= touchSlop) {
            // 放开后启动3s计时
            mOutTimer.start();

            // The distances from the release point to the four screen edges are compared. For
            // example, on a 1080 x 1920 screen, a release at (900, 1000) gives left 900, right
            // 180, top 1000 and bottom 920, so the ball snaps right with x = 1081. On ties, left
            // wins, then right, then top.
            int leftDistance = (int) event.getRawX();
            int topDistance = (int) event.getRawY();
            int rightDistance = screenWidth - leftDistance;
            int bottomDistance = screenHeight - topDistance;

            int distance = Math.min(leftDistance, rightDistance);
            distance = Math.min(distance, topDistance);
            distance = Math.min(distance, bottomDistance);

            if (distance == leftDistance) {
                wmParams.x = 0;
                mHintLocation = LEFT;
            } else if (distance == rightDistance) {
                // x is set one pixel beyond the screen width; y keeps its dragged value.
                wmParams.x = screenWidth + 1;
                mHintLocation = RIGHT;
            } else if (distance == topDistance) {
                wmParams.y = 0;
                mHintLocation = TOP;
            } else {
                wmParams.y = screenHeight + 1;
                mHintLocation = BOTTOM;
            }
            wManager.updateViewLayout(mParentView, wmParams);
        } else {
            // 如果悬浮球处于贴边,就回到初始位置
            if (isHidedSide) {
                TranslateAnimation ta = new TranslateAnimation(0f, 0f, 0f, 0f);
                ta.setDuration(10000);
                ta.setFillAfter(true);
                floatWV.startAnimation(ta);
                wManager.updateViewLayout(mParentView, wmParams);
                mOutTimer.start();
                isHidedSide = false;
            } else {
                showUserCenter();
            }
        }
    }

    private void initTimer() {
        // Interval equals duration, so onTick does nothing and onFinish fires once, 3 s after each
        // start.
        mOutTimer = new CountDownTimer(3000, 3000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                // Skips the slide once the activity is finishing or the WebView has been
                // destroyed.
                if (mActivity.isFinishing() || floatWV == null) {
                    return;
                }
                isHidedSide = true;
                TranslateAnimation ta;
                // 悬浮球宽度
                int floatWVW = floatWV.getWidth();
                if (mHintLocation == LEFT) {
                    // The slide is half the ball's width, e.g. 81 px for a 162 px ball; top and
                    // bottom use the width too, since the window is square.
                    ta = new TranslateAnimation(0, -floatWVW / 2, 0, 0);
                } else if (mHintLocation == RIGHT) {
                    ta = new TranslateAnimation(0, (floatWVW / 2), 0, 0);
                } else if (mHintLocation == TOP) {
                    ta = new TranslateAnimation(0, 0, 0, -(floatWVW / 2));
                } else {
                    ta = new TranslateAnimation(0, 0, 0, (floatWVW / 2));
                }
                ta.setInterpolator(new LinearInterpolator());
                ta.setDuration(500);
                ta.setFillAfter(true);
                ta.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // After the slide, the page receives the edge code 1 to 4, in contrast to
                        // the 0 sent on touch down.
                        floatWV.loadUrl("javascript:callBack(" + mHintLocation + ")");
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                floatWV.startAnimation(ta);
            }
        };
        mOutTimer.start();
    }

    /**
     * 屏幕旋转时调用此方法
     */
    public void onConfigurationChanged() {
        // Only right and bottom positions depend on the screen size, so only those are re-pinned
        // after the size is read again.
        screenWidth = mActivity.getResources().getDisplayMetrics().widthPixels;
        screenHeight = mActivity.getResources().getDisplayMetrics().heightPixels;
        if (mHintLocation == RIGHT) {
            wmParams.x = screenWidth + 1;
        }
        if (mHintLocation == BOTTOM) {
            wmParams.y = screenHeight + 1;
        }
        wManager.updateViewLayout(mParentView, wmParams);
    }

    public void showFloat() {
        if (isHided) {
            // Showing restarts the countdown, so the ball slides to its edge 3 s later.
            mOutTimer.start();
            mParentView.setVisibility(View.VISIBLE);
            wManager.updateViewLayout(mParentView, wmParams);
            isHided = false;
        }
    }

    public void hideFloat() {
        if (!isHided) {
            // The countdown is cancelled so the ball does not slide while invisible.
            mOutTimer.cancel();
            mParentView.setVisibility(View.INVISIBLE);
            wManager.updateViewLayout(mParentView, wmParams);
            isHided = true;
        }
    }

    /**
     * Each step checks for null, so calls before any view exists, or repeated calls, do nothing.
     * The WebView is blanked, detached from its clients and parent, cleared and destroyed; then
     * the window is removed at once and both hide flags reset so a new ball starts fully shown.
     */
    public void onDestroyFloatView() {
        if (null != mOutTimer) {
            mOutTimer.cancel();
        }
        if (null != floatWV) {
            floatWV.loadUrl("about:blank");
            floatWV.stopLoading();
            floatWV.setWebChromeClient(null);
            floatWV.setWebViewClient(null);
            floatWV.removeAllViews();
            if (floatWV.getParent() != null) {
                ((ViewGroup) floatWV.getParent()).removeView(floatWV);
            }
            floatWV.setTag(null);
            // clear history
            floatWV.clearHistory();
            floatWV.clearFormData();
            floatWV.clearCache(true);
            floatWV.destroy();
            floatWV = null;
        }
        if (null != mParentView) {
            wManager.removeViewImmediate(mParentView);
            mParentView = null;
            isHided = false;
            isHidedSide = false;
        }
    }

    /**
     * Red-bag mode and the normal mode show different dialog classes under different fragment
     * tags.
     */
    private void showUserCenter() {
        // 判断是否是红包版本
        if (DsConnectSDK.getInstance().isRedBagTpe()) {
            UserCenterRedBagDialog dialog = new UserCenterRedBagDialog();
            dialog.show(mActivity.getFragmentManager(), "红包用户中心");
        } else {
            UserCenterDialog dialog = new UserCenterDialog();
            dialog.show(mActivity.getFragmentManager(), "用户中心");
        }
    }

}
