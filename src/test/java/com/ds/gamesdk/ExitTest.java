/*
 * Checks the SDK's exit confirmation dialog. Cancel closes it without calling the listener.
 * Confirm calls exitSuccess once with 34 and removes the dialog fragment.
 */
package com.ds.gamesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.DialogFragment;

import com.ds.example.GameActivity;
import com.ds.gamesdk.dialog.ExitDiglogFragment;

import org.junit.Test;

public class ExitTest extends SdkTest {

    @Test
    public void confirmingGives34AndCancellingNothing() throws Exception {
        GameActivity game = loggedIn("player1", "123456");
        // Each code is recorded as "code;", so a missing call leaves "" and a repeated one shows
        // as "34;34;".
        final StringBuilder codes = new StringBuilder();
        ExitDiglogFragment.DsExitListener listener = new ExitDiglogFragment.DsExitListener() {
            public void exitSuccess(int code) {
                codes.append(code).append(';');
            }
        };
        DsSdk.getInstance().exit(game, listener);
        DialogFragment exit = dialog(game, "退出确认");
        click(exit, "ds_exit_cencal");
        // getDialog can be null once the dialog is dismissed, hence the null guard.
        assertFalse(exit.getDialog() != null && exit.getDialog().isShowing());
        assertEquals("", codes.toString());

        DsSdk.getInstance().exit(game, listener);
        click(dialog(game, "退出确认"), "ds_exit_sure");
        assertEquals("34;", codes.toString());
        assertNull(game.getFragmentManager().findFragmentByTag("退出确认"));
    }
}
