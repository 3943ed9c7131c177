package com.valtato.monitor.lmsdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** The game's monitor modules, named in meta-data, and the ad-platform ids. */
@RunWith(RobolectricTestRunner.class)
public class MonitorTest {

    static final List<String> calls = new ArrayList<String>();

    /** A game's monitor module: records each call it gets. */
    public static class First implements MonitorListener {
        void on(String call) { calls.add(getClass().getSimpleName() + " " + call); }
        public void initMonitor(Application a, String v, String v2, boolean f) { on("init " + v); }
        public void collectLeval(Context c, int level, String account, String v, String v2, String v3, String v4, int n, long t) { on("level " + account); }
        public void collectLogin(String v, String account) { on("login " + account); }
        public void collectRegister(String v, String v2) { on("register"); }
        public void collectOrderId(Context c, String v, String v2, String v3, float amount) { on("order " + v); }
        public void collectPay(Context c, String v, String v2, String v3, int n, String v4, String v5, String v6, float amount, boolean f) { on("pay " + v); }
        public Map<String, String> getExtraChannel(Context c) { return Collections.singletonMap("from", getClass().getSimpleName()); }
        public void onLaunchApp(Context c) { on("launch"); }
        public void onPause(Context c) { on("pause"); }
        public void onResume(Context c) { on("resume"); }
        public void onExit(Context c) { on("exit"); }
    }

    public static class Second extends First {
    }

    @Test
    public void eachCallReachesTheNamedModulesInOrder() {
        Application app = RuntimeEnvironment.getApplication();
        meta().putString("lm_module_collect_name", "com.valtato.monitor.lmsdk.MonitorTest$First,com.game.Missing,,.MonitorTest$Second");
        MonitorManage m = MonitorManage.getInstance();
        m.manageInit(app);
        m.manageInit(app); // again: no duplicates
        calls.clear();
        m.collectInit(app, "a", "b", true);
        m.collectLogin("u", "acc");
        m.collectLeval(app, 7, "", "", "", "", 0, 0);
        m.collectRegister("acc", "");
        m.collectOrderId(app, "o1", "", "", 6);
        m.collectPay(app, "o1", "", "", 1, "", "", "", 6, true);
        m.onLaunchApp(app);
        m.onResume(app);
        m.onPause(app);
        m.onExit(app);
        List<String> expected = new ArrayList<String>();
        for (String c : new String[] {"init a", "login acc", "level acc", "register", "order o1", "pay o1", "launch", "resume", "pause", "exit"}) {
            expected.add("First " + c);
            expected.add("Second " + c);
        }
        assertEquals(expected, calls);
        assertEquals("First", m.getExtraChannel(app).get("from"));
    }

    @Test
    public void distributeReadsPreferencesBeforeMetaData() {
        Context app = RuntimeEnvironment.getApplication();
        meta().putInt("lm_baidu_app_id", 12);
        meta().putString("lm_tt_app_id", Base64.encodeToString("tt1".getBytes(), Base64.NO_WRAP));
        assertEquals("12", Distribute.getInstance().getBaidu_app_id(app));
        assertEquals("tt1", Distribute.getInstance().getTt_app_id(app));
        app.getSharedPreferences("lm_monitor_sp", 0).edit().putString("lm_baidu_app_id", "77").commit();
        assertEquals("77", Distribute.getInstance().getBaidu_app_id(app));
    }

    private static Bundle meta() {
        return shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo("com.ds.sdk")
                .applicationInfo.metaData;
    }
}
