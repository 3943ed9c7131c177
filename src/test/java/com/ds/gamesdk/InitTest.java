/*
 * Covers the first start of the game: the consent dialog, the runtime permission request with code
 * 10, and init reporting 1 only after both are done. Consent is stored as ds_agree_services in
 * ds_share_data; agreed() reads it, and agree() sets it so a test can skip the dialog. When
 * permissions are refused, a tips dialog sends the player to app settings with request code 2001.
 * Each return from settings checks the permissions again, and init goes on only once they are
 * granted. DS_SHOW_PROTOCOL in the meta-data skips consent altogether.
 */
package com.ds.gamesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.TextView;

import com.ds.example.GameActivity;
import com.ds.gamesdk.activity.CommonWebActivity;
import com.ds.gamesdk.net.service.BaseService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;
import java.util.concurrent.Callable;

public class InitTest extends SdkTest {

    /**
     * The two permissions are requested together and in this order. The request and the grant
     * answers must list them in the same order.
     */
    private static final String[] PERMS = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Test
    public void firstRunAsksConsentAndPermissionsThenInits() throws Exception {
        // The tj count is taken before the start, so the later poll can see a new activation from
        // this run.
        final int activations = server.received("tj").size();
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        DialogFragment preface = dialog(game, "prefacedialog");
        click(preface, "ds_preface_services");
        assertPage(game, BaseService.USER_SERVICES_CY);
        click(preface, "ds_preface_privacy");
        assertPage(game, BaseService.PRIVACY_CY);

        // Disagree does not close the dialog; it turns it to 温馨提示. The first agree there only
        // returns to 用户须知, and a second agree stores consent.
        click(preface, "ds_preface_disagree");
        assertEquals("温馨提示", ((TextView) view(preface, "ds_tv_top_title")).getText().toString());
        click(preface, "ds_preface_agree");
        assertEquals("用户须知", ((TextView) view(preface, "ds_tv_top_title")).getText().toString());
        assertFalse(agreed());

        click(preface, "ds_preface_agree");
        assertTrue(agreed());
        assertPermissionsAsked(game);
        // Init must wait for the permission answer, so nothing has reached the game yet.
        assertFalse(received.toString(), received.toString().contains("onInitResult"));

        grantAndAnswer(game);
        waitForGame("onInitResult(1)");
        dialog(game, "logindialog");
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return server.received("tj").size() > activations;
            }
        });
    }

    @Test
    public void refusedPermissionLeadsToSettingsAndInitGoesOnWhenGranted() throws Exception {
        agree();
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        assertPermissionsAsked(game);
        // With both permissions denied, the tips dialog appears instead of init running.
        game.onRequestPermissionsResult(10, PERMS, new int[] {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});

        DialogFragment tips = dialog(game, "tipsdialog");
        assertEquals("缺少权限", ((TextView) view(tips, "ds_tv_dialog_title")).getText().toString());
        click(tips, "ds_tv_dialog_lift");
        ShadowActivity.IntentForResult settings = shadowOf(game).getNextStartedActivityForResult();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.intent.getAction());
        assertEquals(2001, settings.requestCode);

        // Returning from settings still denied must keep the dialog up and init pending. The same
        // return after granting lets init finish and removes the dialog.
        shadowOf(game).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        assertTrue(tips.getDialog().isShowing());
        assertFalse(received.toString().contains("onInitResult"));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMS);
        shadowOf(game).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        waitForGame("onInitResult(1)");
        assertFalse(tips.isAdded());
    }

    @Test
    public void showProtocolSkipsTheConsent() throws Exception {
        // Set before the activity is built. The game then goes straight to the permission check,
        // which the grant below already answers, and consent is still recorded as given.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo("com.ds.sdk")
                .applicationInfo.metaData.putBoolean("DS_SHOW_PROTOCOL", true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMS);
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        waitForGame("onInitResult(1)");
        assertNull(game.getFragmentManager().findFragmentByTag("prefacedialog"));
        assertTrue(agreed());
    }

    private static void assertPage(Activity activity, String url) {
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommonWebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(url, page.getStringExtra("url"));
    }

    private static void assertPermissionsAsked(Activity activity) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(10, request.requestCode);
        assertEquals(Arrays.asList(PERMS), Arrays.asList(request.requestedPermissions));
    }

    private static void grantAndAnswer(Activity activity) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMS);
        // Robolectric does not answer the permission dialog, so the activity's callback is called
        // directly, after the shadow application has granted the permissions.
        activity.onRequestPermissionsResult(10, PERMS, new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
    }

    private static boolean agreed() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("ds_share_data", 0).getBoolean("ds_agree_services", false);
    }

    private static void agree() {
        // commit writes synchronously, so the flag is stored before the activity reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("ds_share_data", 0).edit()
                .putBoolean("ds_agree_services", true).commit();
    }
}
