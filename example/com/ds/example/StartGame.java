/*
 * Runs the SDK's startup flow under Robolectric as one test. It builds the splash activity, agrees
 * to its consent dialog, waits for the splash to finish, and builds GameActivity from the intent
 * the splash started. If the game asked for permissions, it grants them and delivers the result by
 * hand. It then waits through waitForGame for onInitResult(1) and for the login dialog. The
 * dialog, click, waitFor and waitForGame helpers and server come from SdkTest.
 */
package com.ds.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.ds.gamesdk.SdkTest;
import com.ds.gamesdk.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;
import java.util.concurrent.Callable;

/**
 * The README's start: DsApplication (GameApplication) → SplashActivity → the game activity named by
 * MAIN_ACTIVITY_PROXY, against the backend stand-in, printing what the game receives.
 * Run with {@code mvn -B test -Dtest=StartGame}.
 */
public class StartGame extends SdkTest {

    @Test
    public void start() throws Exception {
        System.out.println("backend stand-in: " + server.baseUrl());
        final SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        DialogFragment consent = dialog(splash, "prefacedialog");
        System.out.println("splash: consent shown, player agrees");
        click(consent, "ds_preface_agree");
        // The next started activity is read only after the splash reports isFinishing, because the
        // splash starts the game when its countdown ends.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return splash.isFinishing();
            }
        });
        Intent intent = shadowOf(splash).getNextStartedActivity();
        System.out.println("splash: countdown over, starts " + intent.getComponent().getClassName());

        GameActivity game = Robolectric.buildActivity(GameActivity.class, intent).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(game).getLastRequestedPermission();
        // asked is null when the game requested no permissions, and then no permission result is
        // delivered.
        if (asked != null) {
            System.out.println("game: permissions asked " + Arrays.toString(asked.requestedPermissions) + ", player grants");
            // Granting on the shadow only changes what permission checks return. The result
            // callback is then invoked directly with an all-granted array of the same length as
            // the request.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
            int[] granted = new int[asked.requestedPermissions.length];
            Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
            game.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
        }
        waitForGame("onInitResult(1)");
        dialog(game, "logindialog");
        System.out.println("game: login dialog open");
    }
}
