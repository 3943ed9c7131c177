/*
 * Checks two start-up duties of the SDK application. The default uncaught-exception handler writes
 * a crash log, which the next game start uploads to sdkErrorLog and then deletes. The OAID that
 * MdidSdkHelper reports is kept in DsBaseInfo, stored in ds_share_data and sent as oaid with
 * server requests.
 */
package com.ds.game.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Environment;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.ds.gamesdk.SdkTest;
import com.ds.gamesdk.net.status.DsBaseInfo;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

public class DsApplicationTest extends SdkTest {

    @Test
    public void crashIsWrittenThenUploadedAtTheNextInitAndDeleted() throws Exception {
        // The crash log is written to external storage, so storage must be reported mounted before
        // the handler runs.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        assertTrue(handler instanceof XxCrashHandler);
        // uncaughtException ends the process after handling; the handling itself is run here.
        Method handle = XxCrashHandler.class.getDeclaredMethod("handleException", Throwable.class);
        handle.setAccessible(true);
        // handleException is private and reached through reflection. The distinct message lets the
        // upload be matched later.
        handle.invoke(handler, new IllegalStateException("game crashed 4711"));
        final File log = new File(Environment.getExternalStorageDirectory(), "com.ds.sdk/crash_log.ini");
        assertTrue(log.exists());

        startGame();
        // The upload runs after startGame returns, and the file's removal signals that it has
        // happened. The test therefore polls for the file to vanish before it reads the request.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !log.exists();
            }
        });
        List<Map<String, String>> uploads = server.received("sdkErrorLog");
        Map<String, String> upload = uploads.get(uploads.size() - 1);
        assertTrue(upload.get("msg"), upload.get("msg").contains("IllegalStateException: game crashed 4711"));
        assertEquals("3", upload.get("type"));
        assertEquals("1001", upload.get("appid"));
        assertFalse(upload.get("error_time").isEmpty());
    }

    @Test
    public void oaidFromTheMsaSdkGoesWithTheRequests() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        final String[] msa = new String[1];
        // msa[0] is compared right after InitSdk, so the listener is expected to have run within
        // that call.
        MdidSdkHelper.InitSdk(app, true, new IIdentifierListener() {
            public void OnSupport(boolean isSupport, IdSupplier ids) {
                msa[0] = ids.getOAID();
            }
        });
        assertEquals(msa[0], DsBaseInfo.OAID);
        assertEquals(msa[0], app.getSharedPreferences("ds_share_data", 0).getString("ds_oaid", null));

        // Only requests sent after this point, while the game starts and shows the login dialog,
        // are counted. Every one that carries oaid must carry the same value, and at least one
        // must carry it.
        int before = server.received(null).size();
        dialog(startGame(), "logindialog");
        List<Map<String, String>> requests = server.received(null);
        int withOaid = 0;
        for (Map<String, String> r : requests.subList(before, requests.size())) {
            if (r.containsKey("oaid")) {
                assertEquals(r.toString(), msa[0], r.get("oaid"));
                withOaid++;
            }
        }
        assertTrue(withOaid > 0);
    }
}
