/*
 * Game lifecycle calls go into DsSdk, which forwards them to the channel SDK, seen through its log
 * tag, and to the ad adapter, seen through GameAdapter.relays. Pay results arrive as
 * onActivityResult extras. Each must come back both as the game's onPayResult code and as a toast
 * from the pay dialog. Metadata changes go into the shadow package info for "com.ds.sdk" and are
 * made before the code that reads them runs.
 */
package com.ds.gamesdk;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.ds.ad.AdReportTest.GameAdapter;
import com.ds.channel.SdkManager;
import com.ds.example.GameActivity;
import com.ds.game.sdk.DsPayParams;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** The game relays its lifecycle and results through DsSdk to the channel SDK, the ad adapter and the pay dialog. */
public class RelayTest extends SdkTest {

    @Test
    public void lifecycleCallsReachTheChannelAndTheAdAdapter() throws Exception {
        meta().putInt("DS_APP_CHANNEL", 5);
        // Channel 5 is read here, so the channel SDK is built for it before the game starts.
        SdkManager.getInstance().applicationOnProxy(RuntimeEnvironment.getApplication());
        GameAdapter.on = true;
        try {
            startGame();
            // Clearing the logs and relays after startup leaves only the calls made below in both
            // lists.
            ShadowLog.clear();
            GameAdapter.relays.clear();
            DsSdk sdk = DsSdk.getInstance();
            sdk.onStart();
            sdk.onPause();
            sdk.onResume();
            sdk.onNewIntent(new Intent());
            sdk.onStop();
            sdk.onDestroy();
            sdk.onRestart();
            sdk.onConfigurationChanged(new Configuration());
            sdk.onSaveInstanceState(new Bundle());
            sdk.onActivityResult(99, Activity.RESULT_OK, null);
            sdk.onRequestPermissionsResult(99, new String[0], new int[0]);
            sdk.onWindowFocusChanged(true);
            List<String> channel = new ArrayList<String>();
            for (ShadowLog.LogItem l : ShadowLog.getLogsForTag("CY-SDK-LIANYUN")) {
                // Dashes are stripped from log lines so they compare equal to the method names.
                channel.add(l.msg.replace("-", ""));
            }
            // The channel sees onActivityResult but not configuration, saved-state or permission
            // calls; the ad adapter sees those three but not onStart or onActivityResult; neither
            // sees onWindowFocusChanged.
            assertEquals(asList("onStart", "onPause", "onResume", "onNewIntent", "onStop", "onDestroy", "onRestart",
                    "onActivityResult"), channel);
            assertEquals(asList("onPause", "onResume", "onNewIntent", "onStop", "onDestroy", "onRestart",
                    "onConfigurationChanged", "onSaveInstanceState", "onRequestPermissionsResult"), GameAdapter.relays);
        } finally {
            GameAdapter.on = false;
            // This runs even when an assertion fails, because SdkManager is a singleton that later
            // tests share.
            Field sdk = SdkManager.class.getDeclaredField("mSdk"); // back to a local build for the next tests
            sdk.setAccessible(true);
            sdk.set(SdkManager.getInstance(), null);
        }
    }

    @Test
    public void payResultsComeBackThroughTheRelay() throws Exception {
        meta().putInt("DS_APP_CHANNEL", 1);
        GameActivity game = loggedIn("player1", "123456");
        // Each row holds the extra key, the extra value, the expected callback code and the
        // expected toast.
        String[][] cases = {{"resultCode", "success", "10", "支付成功"}, {"pay_result", "cancel", "33", "支付取消"},
                {"resultCode", "fail", "11", "支付失败"}};
        for (String[] c : cases) {
            // Emptied so each round begins with no recorded text.
            received.setLength(0);
            DsPayParams params = new DsPayParams();
            params.setPrice(6);
            DsSdk.getInstance().pay(game, params);
            DialogFragment pay = dialog(game, "payDialog");
            click(pay, "ds_tv_service_name"); // a tap marks the pay dialog as showing
            // Request code 2 with the result extra is the path the relay hands to the pay dialog,
            // which then closes.
            DsSdk.getInstance().onActivityResult(2, Activity.RESULT_OK, new Intent().putExtra(c[0], c[1]));
            waitForGame("onPayResult(" + c[2] + ")");
            assertEquals(c[3], ShadowToast.getTextOfLatestToast()); // the pay dialog heard the PayResultEvent
            assertFalse(pay.isAdded());
        }
    }

    private static Bundle meta() {
        return shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo("com.ds.sdk")
                .applicationInfo.metaData;
    }
}
