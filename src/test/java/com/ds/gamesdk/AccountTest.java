/*
 * Exercises what a game calls after an account login. Logout reports code 8, hides the float view
 * and clears the user. The account, session and uid queries must agree with
 * DsBaseInfo.gSessionObj. The version is written to the log, and the chosen screen orientation
 * passes on to the control centre. Real-name verification runs once, and afterwards only shows a
 * toast.
 */
package com.ds.gamesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.content.pm.ActivityInfo;
import android.widget.EditText;

import com.ds.example.GameActivity;
import com.ds.game.sdk.verify.DsUser;
import com.ds.gamesdk.centerview.ControlCenterActivity;
import com.ds.gamesdk.centerview.InnerViewOperator;
import com.ds.gamesdk.floatView.FloatView;
import com.ds.gamesdk.net.status.DsBaseInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Logout, the account queries and real-name, as a game calls them after a login. */
public class AccountTest extends SdkTest {

    @Test
    public void logoutTellsTheGameAndClearsTheUser() throws Exception {
        GameActivity game = loggedIn("player1", "123456");
        DsSdk.getInstance().logout(game);
        waitForGame("onLogoutResult(8)");
        assertFalse(FloatView.getInstance().isShowing());
        assertNull(DsSdk.getInstance().getUserInfo());
    }

    @Test
    public void queriesAnswerForTheLoggedInPlayer() throws Exception {
        GameActivity game = loggedIn("player1", "123456");
        DsUser user = DsSdk.getInstance().getUserInfo();
        assertEquals("player1", DsSdk.getInstance().getAccountName(game));
        // Each query must agree with the stored session. The uid is a String in the session and an
        // int on DsUser, hence the parse below.
        assertEquals(DsBaseInfo.gSessionObj.getSessionid(), DsSdk.getInstance().getSessionId(game));
        assertEquals(DsBaseInfo.gSessionObj.getUid(), DsSdk.getInstance().getUid());
        assertEquals("player1", user.getUsername());
        assertEquals(Integer.parseInt(DsBaseInfo.gSessionObj.getUid()), user.getUserID());
        DsSdk.getInstance().printVersion();
        // printVersion logs under the tag "version", and the first entry with that tag must be the
        // SDK version string.
        assertEquals(DsBaseInfo.DsSdkVersion, ShadowLog.getLogsForTag("version").get(0).msg);
        DsSdk.getInstance().setScreenOrientation(DsSdk.SCREEN_ORIENTATION_LANDSCAPE);
        InnerViewOperator.getInstance().toShowView(game, 1, 2);
        // toShowView only starts an intent. The activity is built from that intent, so the
        // landscape choice made above must reach it as sensor landscape.
        ControlCenterActivity center = Robolectric.buildActivity(ControlCenterActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, center.getRequestedOrientation());
    }

    @Test
    public void realNameOnceThenToast() throws Exception {
        server.addAccount("player5", "123456");
        GameActivity game = loggedIn("player5", "123456");
        DsBaseInfo.gSessionObj.setFcm(null); // a session that carries no fcm is not verified
        DsSdk.getInstance().authentication(game);
        // Submitting a name and id must reach the game as code 37 and mark the user with
        // authentication 1. A second call then only shows the already-verified toast.
        DialogFragment auth = dialog(game, "AuthenticationDialog");
        type(auth, "ds_et_authentication", "张三");
        type(auth, "ds_et_input_id", "11010119900101123X");
        click(auth, "ds_btn_submit");
        waitForGame("onAuthentication(37, fcm success)");
        assertEquals(1, DsSdk.getInstance().getUserInfo().getAuthentication());
        DsSdk.getInstance().authentication(game);
        assertEquals("你已经实名认证过了", ShadowToast.getTextOfLatestToast());
    }
}
