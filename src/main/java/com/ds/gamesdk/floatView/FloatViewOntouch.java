/*
 * One shared touch listener moves the floating ball with the finger and, on release, snaps it to
 * the left or right screen edge. setTwFloatViewOntouch must run before any touch arrives, because
 * onTouch uses the activity, handler and FloatView it stores; onDestory clears them again. The
 * position is kept in mX/mY and pushed through FloatView.update, while size and timer changes go
 * to the handler as Constants message codes. Returning false on down and on a tap lets the view's
 * click listener still fire.
 */
package com.ds.gamesdk.floatView;

import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.ds.gamesdk.utils.Constants;
import com.ds.gamesdk.utils.DsUtils;

/**
 * Drags the float ball and docks it to the nearer side on release, telling FloatView's handler
 * through its message codes. A tap (no drag) is left to FloatView's click listener.
 */
public class FloatViewOntouch implements View.OnTouchListener {
    private static FloatViewOntouch mInstance;
    private Activity mActivity;
    private Handler mHandler;
    private FloatView mFloatView;
    private boolean mIsFloatSmall;
    private boolean mIsPopShow;
    private boolean mIsDrag;
    /**
     * Raw screen coordinates. mDown* is where the gesture began and decides whether it is a drag.
     * mLast* is the previous event and is used for step-by-step movement.
     */
    private float mDownX, mDownY, mLastX, mLastY;
    /**
     * Top-left corner of the ball in screen pixels, as passed to FloatView.update.
     */
    private int mX, mY;

    /**
     * Creates the shared instance on the first call without locking, so every caller shares the
     * same position and flags.
     */
    public static FloatViewOntouch getInstance() {
        if (mInstance == null)
            mInstance = new FloatViewOntouch();
        return mInstance;
    }

    /**
     * The start position is the one FloatView shows the ball at.
     */
    public void setTwFloatViewOntouch(Activity activity, Handler handler, FloatView floatView) {
        mActivity = activity;
        mHandler = handler;
        mFloatView = floatView;
        mX = 0;
        // Before Android N the ball starts at the top; from N on it starts halfway down. For
        // example, on a 1920-pixel-high screen mY starts at 960.
        mY = Build.VERSION.SDK_INT < Build.VERSION_CODES.N ? 0 : DsUtils.getScreenHeight(activity) / 2;
    }

    public void setIsFloatSmall(boolean isFloatSmall) {
        mIsFloatSmall = isFloatSmall;
    }

    public void isStartTimer(boolean isStart) {
        // Every touch cancels the countdown (Constants.HANDLER_FLOAT_MOVE), so nothing is kept here.
    }

    public void setIsPopShow(boolean isPopShow) {
        mIsPopShow = isPopShow;
    }

    /**
     * mIsPopShow and the position are not reset. setTwFloatViewOntouch has to be called again
     * before this listener handles another touch.
     */
    public void onDestory() {
        mActivity = null;
        mHandler = null;
        mFloatView = null;
        mIsFloatSmall = false;
        mIsDrag = false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // While the popup is shown, touches pass straight through, so the ball neither moves nor
        // docks.
        if (mIsPopShow) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = event.getRawX();
                mDownY = mLastY = event.getRawY();
                // Every gesture starts as a tap and becomes a drag only after it moves past the
                // touch slop.
                mIsDrag = false;
                if (mIsFloatSmall) {
                    mHandler.sendEmptyMessage(Constants.HANDLER_FLOAT_SMALL); // 恢复正常大小
                }
                mHandler.sendEmptyMessage(Constants.HANDLER_FLOAT_MOVE); // 取消计时
                // Returning false keeps the event flowing, so a tap can still end as a click.
                return false;
            case MotionEvent.ACTION_MOVE:
                int touchSlop = ViewConfiguration.get(mActivity).getScaledTouchSlop();
                // Once either axis has moved at least the system touch slop from the down point,
                // the rest of the gesture counts as a drag. For example, with a slop of 24, a move
                // of 30 px in x sets mIsDrag.
                if (Math.abs(event.getRawX() - mDownX) >= touchSlop || Math.abs(event.getRawY() - mDownY) >= touchSlop) {
                    mIsDrag = true;
                }
                if (mIsDrag) {
                    // The ball moves by the change since the previous event. mLast* is updated on
                    // every move, so the small movement before the slop was crossed is never
                    // applied.
                    mX += (int) (event.getRawX() - mLastX);
                    mY += (int) (event.getRawY() - mLastY);
                    mFloatView.update(mX, mY, -1, -1);
                }
                mLastX = event.getRawX();
                mLastY = event.getRawY();
                // Consuming the move only while dragging keeps a press that stays within the slop
                // a tap.
                return mIsDrag;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // 松手后贴边：左半屏停靠左侧，右半屏停靠右侧
                int screenWidth = DsUtils.getScreenWidth(mActivity);
                int floatWidth = mFloatView.getContentView().getWidth();
                // Compares the ball's centre with the screen's centre. With a screen width of 1080
                // and a ball width of 120, mX 400 gives 460 < 540 and the ball docks left at 0; mX
                // 500 gives 560 and it docks right at 1080 - 120 = 960.
                if (mX + floatWidth / 2 < screenWidth / 2) {
                    mX = 0;
                    mHandler.sendEmptyMessage(Constants.HANDLER_POSITION_LEFT); // 停靠左侧
                } else {
                    mX = screenWidth - floatWidth;
                    mHandler.sendEmptyMessage(Constants.HANDLER_POSITION_RIGHT); // 停靠右侧
                }
                // mY is kept, so only the horizontal position snaps. Docking also runs after a
                // tap.
                mFloatView.update(mX, mY, -1, -1);
                if (mIsDrag) {
                    // Clearing the pressed state and consuming the up event stops a drag from also
                    // firing the click listener.
                    v.setPressed(false);
                    return true;
                }
                return false;
            default:
                return false;
        }
    }
}
