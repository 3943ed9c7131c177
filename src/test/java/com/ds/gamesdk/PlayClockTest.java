/*
 * Checks the minor's play-time clock in AntiAddictionSystem without waiting real time. The pending
 * TimerTask is pulled out of the clock's static Timer by reflection, and its scheduled time is
 * read to check the first delay. Calling run() by hand fires a report. The session's remaining
 * seconds live in DsBaseInfo.gSessionObj and are set either through the server's login flags or
 * directly. Each test stops the clock and hides the shared dialog afterwards, so no timer or
 * dialog carries over to the next one.
 */
package com.ds.gamesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.DialogFragment;
import android.widget.TextView;

import com.ds.example.GameActivity;
import com.ds.gamesdk.dialog.AuthenticationDialog;
import com.ds.gamesdk.net.status.DsBaseInfo;

import org.junit.After;
import org.junit.Test;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/** The play-time clock of a minor's session, driven through the task its java.util.Timer holds (no real minutes pass). */
public class PlayClockTest extends SdkTest {

    private final AntiAddictionSystem clock = AntiAddictionSystem.getDefault();

    @After
    public void stopClock() {
        clock.stopCountDown();
        AuthenticationDialog.getAuthenticationDialog().hideDialog(); // the shared dialog must not outlive this game
    }

    @Test
    public void minorsClockReportsUntilStopped() throws Exception {
        GameActivity game = minor(200);
        clock.showTouristTips();
        DialogFragment tips = dialog(game, "SignDialog");
        // With 200 s left, the tips must name 4 minutes.
        assertTrue(((TextView) view(tips, "ds_antiaddication_content")).getText().toString().contains("4 分钟"));
        click(tips, "ds_antiaddication_submit");
        dialog(game, "AuthenticationDialog");

        long start = System.currentTimeMillis();
        clock.startCountDown();
        // delay() subtracts a start taken just before scheduling, and one second of slack covers
        // the time scheduling takes.
        assertEquals(200000, delay(start), 1000); // the first report comes at the time left
        server.setLoginFlags("minor1", 3, 1, 0, 0, 500);
        // One manual run performs one report, which both posts setClockIn and updates game_time
        // from the answer.
        task().run();
        waitFor(() -> DsBaseInfo.gSessionObj.getGame_time() == 200); // the stand-in takes off a 300 s period
        List<Map<String, String>> clockIns = server.received("setClockIn");
        assertEquals("minor1", clockIns.get(clockIns.size() - 1).get("uname"));
        clock.stopCountDown();
        assertNull(task());
    }

    @Test
    public void firstDelayAndLimitCodes() throws Exception {
        GameActivity game = minor(200);
        // The rows pin the first delay: 30 s left waits 60 s, 200 s waits 200 s, and 3600 s waits
        // 300 s.
        for (int[] d : new int[][] {{30, 60}, {200, 200}, {3600, 300}}) { // time left -> first delay, s
            DsBaseInfo.gSessionObj.setGame_time(d[0]);
            long start = System.currentTimeMillis();
            clock.startCountDown();
            assertEquals(d[1] * 1000L, delay(start), 1000);
        }
        DsBaseInfo.gSessionObj.setAdult(1);
        clock.startCountDown();
        assertNull(task()); // adults are not clocked
        DsBaseInfo.gSessionObj.setAdult(0);

        clock.startCountDown(); // the stand-in's 200 s run out: a tourist gets -1008
        // This run ends the session; the tip must be submitted before the clock is found stopped.
        task().run();
        click(dialog(game, "SignDialog"), "ds_antiaddication_submit");
        assertNull(task());
        dialog(game, "AuthenticationDialog"); // forced real-name

        server.setLoginFlags("minor1", 3, 1, 1, 0, 300);
        clock.startCountDown(); // a real-named minor's time runs out: -1002
        task().run();
        click(dialog(game, "SignDialog"), "ds_antiaddication_submit");
        assertNull(task());
        // After the -1002 tip the game is logged out with code 8.
        waitForGame("onLogoutResult(8)");
    }

    /** A minor's session without real name (sm_s.login 3, fcm 0, adult 0) with that many seconds left. */
    private GameActivity minor(int seconds) throws Exception {
        server.addAccount("minor1", "123456");
        server.setLoginFlags("minor1", 3, 1, 0, 0, seconds);
        return loggedIn("minor1", "123456");
    }

    /** The clock's pending report, from its Timer's queue (a heap from index 1), or null. */
    private static TimerTask task() throws Exception {
        // mTimer is static, so the owner passed is null; it is null when no countdown is running.
        Object timer = field(AntiAddictionSystem.class, null, "mTimer");
        if (timer == null) {
            return null;
        }
        Object queue = field(Timer.class, timer, "queue");
        // java.util.Timer keeps its tasks in a binary heap that starts at index 1, so slot 1 is
        // the next task to fire, or null once the queue is empty.
        return ((TimerTask[]) field(queue.getClass(), queue, "queue"))[1];
    }

    private static long delay(long start) throws Exception {
        // nextExecutionTime is an absolute time in milliseconds, so subtracting start gives the
        // delay the clock chose.
        return (Long) field(TimerTask.class, task(), "nextExecutionTime") - start;
    }

    /**
     * getDeclaredField sees only fields declared on that exact class, so callers name the
     * declaring class; a null owner reads a static field.
     */
    private static Object field(Class<?> type, Object of, String name) throws Exception {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(of);
    }
}
