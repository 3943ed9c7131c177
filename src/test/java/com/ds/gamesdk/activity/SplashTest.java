/*
 * Checks both ways a SplashActivity hands off to GameActivity. On a first launch the preface
 * dialog must be agreed to: that stores the consent flag and lets the countdown finish the splash
 * and start the game exactly once. On a second launch the flag is already stored, no preface
 * appears, and the enter button starts the game at once. Each controller is destroyed before the
 * next splash is built.
 */
package com.ds.gamesdk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;

import com.ds.example.GameActivity;
import com.ds.gamesdk.SdkTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

public class SplashTest extends SdkTest {

    @Test
    public void countdownOrEnterButtonStartsTheMainActivityProxy() throws Exception {
        ActivityController<SplashActivity> first = Robolectric.buildActivity(SplashActivity.class).setup();
        final SplashActivity splash = first.get();
        DialogFragment preface = dialog(splash, "prefacedialog");
        // Nothing may start while the preface is still waiting for agreement.
        assertNull(shadowOf(splash).getNextStartedActivity());
        click(preface, "ds_preface_agree");
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("ds_share_data", 0)
                .getBoolean("ds_agree_services", false));
        // Finishing marks the end of the countdown; waitFor idles the looper so that its ticks
        // run.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return splash.isFinishing();
            }
        });
        assertGameStarted(splash);
        Thread.sleep(1500); // ticks after the countdown start nothing more
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity takes the intent it returns off the queue, so null here means no
        // second start after the one already checked.
        assertNull(shadowOf(splash).getNextStartedActivity());
        first.destroy();

        ActivityController<SplashActivity> next = Robolectric.buildActivity(SplashActivity.class).setup();
        Button enter = (Button) next.get().findViewById(RuntimeEnvironment.getApplication().getResources()
                .getIdentifier("ds_splash_enter_btn", "id", "com.ds.sdk"));
        // The flag written by the agree click is still in the shared preferences, so the second
        // launch skips the preface.
        assertNull(next.get().getFragmentManager().findFragmentByTag("prefacedialog"));
        enter.performClick();
        assertGameStarted(next.get());
        next.destroy();
    }

    private static void assertGameStarted(SplashActivity splash) {
        Intent started = shadowOf(splash).getNextStartedActivity();
        // If nothing was started, started is null and this line throws instead of failing an
        // assertion.
        assertEquals(GameActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
