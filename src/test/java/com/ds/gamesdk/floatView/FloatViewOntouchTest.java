/*
 * Drives the float ball with touch events after login, with FloatViewOntouch bound again to a
 * handler that only records message codes. A drag from near the left edge to x 300 must leave the
 * window at the right edge (screen width minus ball width), keep the y it ended at, and not open
 * the centre. A tap where the ball now sits must then open the centre dialog. Both gestures must
 * post the same two codes in the same order.
 */
package com.ds.gamesdk.floatView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.ds.example.GameActivity;
import com.ds.gamesdk.SdkTest;
import com.ds.gamesdk.utils.DsUtils;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FloatViewOntouchTest extends SdkTest {

    @Test
    public void dragDocksToTheNearerSideAndTapOpensTheCentre() throws Exception {
        GameActivity game = loggedIn("player1", "123456");
        FloatView popup = FloatView.getInstance();
        View ball = popup.getContentView().findViewById(DsUtils.addRInfo("id", "ds_img_floatwindows"));
        final List<Integer> codes = new ArrayList<Integer>();
        // This handler replaces the one the SDK set up, so messages are recorded here instead of
        // being handled.
        FloatViewOntouch.getInstance().setTwFloatViewOntouch(game, new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                codes.add(msg.what);
            }
        }, popup);
        // Starting at half the screen height leaves room for the 40-pixel move down.
        int y = DsUtils.getScreenHeight(game) / 2;

        touch(ball, MotionEvent.ACTION_DOWN, 10, y);
        touch(ball, MotionEvent.ACTION_MOVE, 300, y + 40);
        touch(ball, MotionEvent.ACTION_UP, 300, y + 40);
        // The popup's window position is in the layout params of its root view.
        WindowManager.LayoutParams at = (WindowManager.LayoutParams) popup.getContentView().getRootView().getLayoutParams();
        assertEquals(DsUtils.getScreenWidth(game) - popup.getContentView().getWidth(), at.x);
        assertEquals(y + 40, at.y);
        assertEquals(Arrays.asList(10023, 10022), codes);
        assertNull(game.getFragmentManager().findFragmentByTag("用户中心"));

        codes.clear();
        // Down and up at one point, 5 pixels inside the docked ball, make a tap rather than a
        // drag.
        touch(ball, MotionEvent.ACTION_DOWN, at.x + 5, y + 40);
        touch(ball, MotionEvent.ACTION_UP, at.x + 5, y + 40);
        assertEquals(Arrays.asList(10023, 10022), codes);
        dialog(game, "用户中心");
    }

    private static void touch(View ball, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        ball.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
        // Idling after each event runs what the touch handler posted before the next event comes.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
