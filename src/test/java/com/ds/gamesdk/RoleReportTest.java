/*
 * Role reports from submitExtendData are posted to the server as andUserInfo forms. Only the
 * enter-game type also stores the role object in DsConnectSDK and rebuilds the floating ball, so
 * the tests compare object identity before and after. Types outside 0 to 5 are dropped before
 * anything is posted.
 */
package com.ds.gamesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.ds.example.GameActivity;
import com.ds.game.sdk.DsUserExtraData;
import com.ds.game.sdk.connect.DsConnectSDK;
import com.ds.gamesdk.floatView.FloatView;

import org.junit.Test;

import java.util.List;
import java.util.Map;

public class RoleReportTest extends SdkTest {

    @Test
    public void enteringTheGamePostsTheRoleKeepsItAndRestartsTheBall() throws Exception {
        GameActivity game = loggedIn("player1", "123456");
        // Counting posts first makes index posts the first form sent by this test.
        final int posts = server.received("andUserInfo").size();
        View ball = FloatView.getInstance().getContentView();
        DsUserExtraData role = role(DsUserExtraData.TYPE_ENTER_GAME);
        DsSdk.getInstance().submitExtendData(game, role);
        waitFor(() -> server.received("andUserInfo").size() > posts);
        Map<String, String> sent = server.received("andUserInfo").get(posts);
        // TYPE_ENTER_GAME goes out as dataType 3, and the role name, with &, = and +, must arrive
        // intact.
        assertEquals("3", sent.get("dataType"));
        assertEquals("R7", sent.get("roleID"));
        assertEquals("勇者 & 骑士=1+1", sent.get("roleName"));
        assertEquals("player1", sent.get("uname"));
        assertSame(role, DsConnectSDK.getInstance().getRoleParams());
        // A different content view shows the ball was rebuilt, not just shown again.
        assertNotSame(ball, FloatView.getInstance().getContentView());
        assertTrue(FloatView.getInstance().isShowing());
    }

    @Test
    public void otherTypesPostOnlyAndTypesOutside0To5AreRefused() throws Exception {
        GameActivity game = loggedIn("player1", "123456");
        final int posts = server.received("andUserInfo").size();
        View ball = FloatView.getInstance().getContentView();
        DsUserExtraData kept = DsConnectSDK.getInstance().getRoleParams();
        // Types 6 and -1 are refused, so only the level-up report, dataType 4, reaches the server.
        DsSdk.getInstance().submitExtendData(game, role(6));
        DsSdk.getInstance().submitExtendData(game, role(-1));
        DsSdk.getInstance().submitExtendData(game, role(DsUserExtraData.TYPE_LEVEL_UP));
        waitFor(() -> server.received("andUserInfo").size() > posts);
        // The sleep gives any refused report time to show up late before the count is checked.
        Thread.sleep(200);
        List<Map<String, String>> sent = server.received("andUserInfo");
        assertEquals(posts + 1, sent.size());
        assertEquals("4", sent.get(posts).get("dataType"));
        // A level-up leaves both the stored role and the ball untouched.
        assertSame(kept, DsConnectSDK.getInstance().getRoleParams());
        assertSame(ball, FloatView.getInstance().getContentView());
    }

    /**
     * Builds a role whose name holds characters that form encoding must escape.
     */
    private static DsUserExtraData role(int type) {
        DsUserExtraData role = new DsUserExtraData();
        role.setDataType(type);
        role.setServerID("S1");
        role.setServerName("一区");
        role.setRoleID("R7");
        role.setRoleName("勇者 & 骑士=1+1");
        role.setRoleLevel("10");
        role.setMoneyNum("0");
        return role;
    }
}
