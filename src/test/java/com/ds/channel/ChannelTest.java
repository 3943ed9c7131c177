/*
 * Drives the SDK facade on a channel build. It checks that login, pay, exit, logout and role
 * reports reach the game with the expected codes, and that HTFactory and the test server see the
 * matching calls. Every test first runs channel(), which sets DS_APP_CHANNEL to 5 in the package
 * meta-data and attaches SdkManager to the application. That must happen before the game starts so
 * the build type is in place. pay and exit return the code the game or listener saw, and
 * HTFactory's next-code setters choose the channel's answer before each call.
 */
package com.ds.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;

import com.ds.example.GameActivity;
import com.ds.game.sdk.DsPayParams;
import com.ds.game.sdk.DsUserExtraData;
import com.ds.game.sdk.verify.DsUser;
import com.ds.gamesdk.DsSdk;
import com.ds.gamesdk.SdkTest;
import com.ds.gamesdk.dialog.ExitDiglogFragment;
import com.hongtu.sdk.HTFactory;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/** Channel builds (DS_APP_CHANNEL 5): the facade hands its calls to SdkManager and the HongTu stand-in. */
public class ChannelTest extends SdkTest {

    /**
     * A single slot that the exit listener writes. exit() reads it as soon as DsSdk.exit returns,
     * so a listener that has not run by then leaves the reset value 0.
     */
    private final int[] exitCode = {0};

    @Test
    public void channelLoginReachesTheGame() throws Exception {
        GameActivity game = channelGame();
        DsUser user = DsSdk.getInstance().getUserInfo();
        assertTrue(received.toString(), user.isSuc());
        // getUid returns a String while getUserID is numeric, so the id is joined to an empty
        // string before the two are compared.
        assertEquals(user.getUserID() + "", DsSdk.getInstance().getUid());
        assertEquals(user.getUsername(), DsSdk.getInstance().getAccountName(game));
        assertEquals(user.getToken(), DsSdk.getInstance().getSessionId(game));
        // extLogin carries the channel account as a JSON string under extension. Its uin and name
        // must equal the user's channel id and name, and its token must not be empty.
        JSONObject ext = new JSONObject(last(server.received("extLogin")).get("extension"));
        assertEquals(user.getSdkUserID(), ext.getString("uin"));
        assertEquals(user.getSdkUsername(), ext.getString("name"));
        assertTrue(ext.getString("token").length() > 0);
    }

    @Test
    public void channelPayReachesTheGame() throws Exception {
        GameActivity game = channelGame();
        String before = server.lastOrderId();
        HTFactory.setNextBuyErrCode(0);
        // With buy error code 0 queued, the game must see pay code 10 and the server must hold a
        // new order id, so the pay went through an order request.
        assertEquals(10, pay(game));
        assertNotEquals(before, server.lastOrderId());
    }

    @Test
    public void channelExitAndLogoutReachTheGame() throws Exception {
        GameActivity game = channelGame();
        // The listener must receive 34 before exit returns. Logout must then reach the game as
        // code 8 and leave no user.
        assertEquals(34, exit(game));
        DsSdk.getInstance().logout(game);
        waitForGame("onLogoutResult(8)");
        assertNull(DsSdk.getInstance().getUserInfo());
    }

    @Test
    public void channelRoleReachesHongTuAndTheServer() throws Exception {
        GameActivity game = channelGame();
        final int posts = server.received("andUserInfo").size();
        // Pairs of SDK data type and the type HTFactory must record; for example, type 3 must
        // arrive as 100. Each submission also posts once to andUserInfo, so the server count must
        // grow by exactly the four pairs.
        final int[][] types = {{2, 102}, {3, 100}, {4, 101}, {5, 103}};
        for (int[] t : types) {
            DsUserExtraData role = new DsUserExtraData();
            role.setDataType(t[0]);
            role.setRoleID("r1");
            DsSdk.getInstance().submitExtendData(game, role);
            assertEquals(t[1], HTFactory.lastPlayerInfo().mType);
            assertEquals("r1", HTFactory.lastPlayerInfo().mPlayerId);
        }
        // The andUserInfo posts can arrive after the HTFactory call, so the count is polled rather
        // than read once.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return server.received("andUserInfo").size() == posts + types.length;
            }
        });
    }

    @Test
    public void channelCodesMapToTheGameCodes() throws Exception {
        GameActivity game = channelGame();
        // Channel codes map to game codes: buy error 4 must give 33, buy error 1000 must give 11,
        // and exit code 7 must give 35.
        HTFactory.setNextBuyErrCode(4);
        assertEquals(33, pay(game));
        HTFactory.setNextBuyErrCode(1000);
        assertEquals(11, pay(game));
        HTFactory.setNextExitCode(7);
        assertEquals(35, exit(game));

        // SdkConstants keeps its settings in a static mConfig field. It is swapped through
        // reflection, so init finds no app id or key and must report code 2.
        Field config = SdkConstants.class.getDeclaredField("mConfig");
        config.setAccessible(true);
        Object kept = config.get(null);
        config.set(null, new HashMap<String, String>()); // a ds_config.properties without SDK_APP_ID/SDK_APP_KEY
        try {
            SdkManager.getInstance().init(game);
            waitForGame("onInitResult(2)");
        } finally {
            config.set(null, kept);
        }
    }

    @Test
    public void metaDataKeepsTheSdksOwnLoginAndPay() throws Exception {
        // With DS_APP_LOGIN and DS_APP_PAY set to 1, a channel build still logs in through the
        // SDK's own account dialog, and pay opens payDialog.
        Bundle meta = metaData();
        meta.putInt("DS_APP_LOGIN", 1);
        meta.putInt("DS_APP_PAY", 1);
        channel();
        GameActivity game = loggedIn("player1", "123456");
        assertEquals("player1", DsSdk.getInstance().getUserInfo().getUsername());
        DsSdk.getInstance().pay(game, params());
        dialog(game, "payDialog");
    }

    /**
     * The meta-data Bundle is Robolectric's mutable package info, so values put here change what
     * the SDK reads on its next lookup.
     */
    private static Bundle metaData() {
        return shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo("com.ds.sdk").applicationInfo.metaData;
    }

    /** Makes this a channel build and attaches it as the application does at start. */
    private static void channel() {
        Application app = RuntimeEnvironment.getApplication();
        metaData().putInt("DS_APP_CHANNEL", 5);
        SdkManager.getInstance().applicationOnProxy(app);
    }

    /** The game on a channel build: init, then the channel login the game starts. */
    private GameActivity channelGame() throws Exception {
        channel();
        GameActivity game = startGame();
        // Only the prefix is awaited, because the login result code is not fixed here. The channel
        // login starts by itself after init.
        waitForGame("onLoginResult(");
        return game;
    }

    private int pay(GameActivity game) throws Exception {
        received.setLength(0);
        DsSdk.getInstance().pay(game, params());
        waitForGame("onPayResult(");
        // The record was cleared above, so indexOf finds this pay's result. 12 is the length of
        // "onPayResult(", so for "onPayResult(33)" the digits before the next ")" parse to 33.
        int at = received.indexOf("onPayResult(") + 12;
        return Integer.parseInt(received.substring(at, received.indexOf(")", at)));
    }

    private int exit(GameActivity game) {
        // Reset first, so a listener that never runs shows 0 rather than an earlier code.
        exitCode[0] = 0;
        DsSdk.getInstance().exit(game, new ExitDiglogFragment.DsExitListener() {
            @Override
            public void exitSuccess(int code) {
                exitCode[0] = code;
            }
        });
        return exitCode[0];
    }

    private static DsPayParams params() {
        DsPayParams p = new DsPayParams();
        p.setPrice(6);
        p.setProductId("p6");
        p.setProductName("60元宝");
        p.setRoleId("r1");
        p.setServerId("s1");
        return p;
    }

    /**
     * Throws on an empty list, so callers rely on the request having already been received.
     */
    private static Map<String, String> last(List<Map<String, String>> requests) {
        return requests.get(requests.size() - 1);
    }
}
