/*
 * Drives the SDK against the shared fake server and checks which ad-report hooks the game adapter
 * receives. The adapter records each hook as a short string in hooks, so tests can assert both
 * content and order. Before each test the flag is switched on and the static lists are cleared;
 * after it, the flag is switched off and the report rule is reset, so nothing carries over to
 * later tests.
 */
package com.ds.ad;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.CheckBox;

import com.ds.example.GameActivity;
import com.ds.game.sdk.DsPayParams;
import com.ds.game.sdk.DsUserExtraData;
import com.ds.gamesdk.DsSdk;
import com.ds.gamesdk.SdkTest;
import com.ds.gamesdk.net.model.LoginReturn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Ad attribution: the game's adapter, named in src/test/assets/ds_ad_config.properties, hears what the report rule allows. */
public class AdReportTest extends SdkTest {

    /** The game's adapter; it is loaded for every test but reports only while a test switches it on. */
    public static class GameAdapter extends ReportBaseController {
        /**
         * The test never holds the adapter instance, so it steers the adapter through this static
         * flag and reads the static lists.
         */
        public static boolean on;
        public static final List<String> hooks = new ArrayList<String>(), relays = new ArrayList<String>();

        public void applicationOnCreate(Application app) {}
        public void initLogReport(Context context) {}
        public boolean isInit() { return on; }
        public String getReportServerUrl() { return LogService.REPORT_SERVER_GDT; }
        public String getReportSuccessUrl() { return LogService.NOTIFY_REPORT_SUCCESS_GDT; }
        public String getCollectServerUrl() { return LogService.REPORT_SERVER_COLLECT_GDT; }
        /**
         * Each hook appends the event name and a key field, such as "pay 42 true", and the final
         * assertion compares these as an ordered list.
         */
        public void onRegisterReportToAd(LoginReturn r) { hooks.add("register " + r.getUname()); }
        public void onLoginReportToAd(LoginReturn r) { hooks.add("login " + r.getUname()); }
        public void onPayReportToAd(DsPayParams p, boolean ok) { hooks.add("pay " + p.getOrderID() + " " + ok); }
        public void onCreateRoleToAd(DsUserExtraData d) { hooks.add("createRole " + d.getRoleID()); }
        public void onRoleLevelToAd(DsUserExtraData d) { hooks.add("roleLevel " + d.getRoleID()); }
        public void onPauseReport() { relay("onPause"); }
        public void onResumeReport() { relay("onResume"); }
        public void onNewIntentReport(Intent i) { relay("onNewIntent"); }
        public void onStopReport() { relay("onStop"); }
        public void onDestroyReport() { relay("onDestroy"); }
        public void onRestartReport() { relay("onRestart"); }
        public void onConfigurationChangedReport(Configuration c) { relay("onConfigurationChanged"); }
        public void onSaveInstanceStateReport(Bundle b) { relay("onSaveInstanceState"); }
        public void onRequestPermissionsResult(int code, String[] p, int[] g) { relay("onRequestPermissionsResult"); }
        /**
         * Relays are recorded only while on, so runs in other test classes leave the list
         * untouched.
         */
        private static void relay(String call) { if (on) relays.add(call); }
    }

    @Before
    public void switchOn() {
        GameAdapter.on = true;
        // The lists are static and would otherwise keep entries from the previous test.
        GameAdapter.hooks.clear();
        GameAdapter.relays.clear();
    }

    @After
    public void switchOff() {
        GameAdapter.on = false;
        // refusedRuleKeepsTheHooksSilent sets rule 0, and the other test relies on rule 1 without
        // setting it.
        server.setReportRule(1);
    }

    @Test
    public void loginRolePayAndRegistrationReachTheAdapter() throws Exception {
        // Sets DS_APP_CHANNEL to 1 in the meta-data of the package info of com.ds.sdk before
        // login, so the SDK reads that value during this test.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo("com.ds.sdk")
                .applicationInfo.metaData.putInt("DS_APP_CHANNEL", 1); // the pay result comes back through the relay
        GameActivity game = loggedIn("player1", "123456");
        waitFor(() -> GameAdapter.hooks.contains("login player1"));
        // Uses the newest report-rule request rather than the first, because earlier tests on the
        // shared server may have sent their own.
        assertEquals("Gdt/report-rule", last("report-rule").get("r"));

        // Data types 2 and 4 for role r1; the final assertion expects them to arrive as createRole
        // r1 and then roleLevel r1.
        for (int type : new int[] {2, 4}) {
            DsUserExtraData role = new DsUserExtraData();
            role.setDataType(type);
            role.setRoleID("r1");
            DsSdk.getInstance().submitExtendData(game, role);
        }

        DsPayParams params = new DsPayParams();
        params.setPrice(6);
        DsSdk.getInstance().pay(game, params);
        click(dialog(game, "payDialog"), "ds_tv_service_name");
        DsSdk.getInstance().onActivityResult(2, Activity.RESULT_OK, new Intent().putExtra("resultCode", "success"));
        // The order id exists only once the server has created the order, so it is read from the
        // server, not from params.
        String oi = server.lastOrderId();
        // All three must hold: the pay hook with true; a success-log post whose ext holds money
        // 6.0 (price 6 written as a decimal) and the order id; and a collect post whose ext is the
        // order id.
        waitFor(() -> GameAdapter.hooks.contains("pay " + oi + " true") && posted("success-log", "ext", "{\"money\":6.0,\"order_id\":\"" + oi + "\"}")
                && posted("collect", "ext", oi));

        DsSdk.getInstance().logout(game);
        waitForGame("onLogoutResult(8)");
        DsSdk.getInstance().login(game);
        DialogFragment login = dialog(game, "logindialog");
        click(login, "ds_account_register");
        type(login, "ds_account_login_account", "adnew1");
        type(login, "ds_account_login_password", "123456");
        ((CheckBox) view(login, "ds_cb_register_agreement")).setChecked(true);
        click(login, "ds_account_login_reg");
        waitFor(() -> GameAdapter.hooks.contains("register adnew1") && posted("collect", "user_name", "adnew1"));
        // The exact list shows that each event fired once and in order, and that registering
        // adnew1 adds no login hook of its own.
        assertEquals(asList("login player1", "createRole r1", "roleLevel r1", "pay " + oi + " true", "register adnew1"),
                GameAdapter.hooks);
    }

    @Test
    public void refusedRuleKeepsTheHooksSilent() throws Exception {
        server.setReportRule(0);
        loggedIn("player1", "123456");
        // Waiting for the refusal log under tag CY-SDK-AD first means the empty-hooks check runs
        // after the rule has been applied.
        waitFor(() -> ShadowLog.getLogsForTag("CY-SDK-AD").stream().anyMatch(l -> l.msg.equals("后台未允许上报！")));
        assertTrue(GameAdapter.hooks.isEmpty());
    }

    private static Map<String, String> last(String key) {
        // Needs at least one request under key; with none, index -1 throws
        // IndexOutOfBoundsException.
        List<Map<String, String>> all = server.received(key);
        return all.get(all.size() - 1);
    }

    private static boolean posted(String key, String param, String value) {
        // A request without param reads as null and never matches value.
        return server.received(key).stream().anyMatch(m -> value.equals(m.get(param)));
    }
}
