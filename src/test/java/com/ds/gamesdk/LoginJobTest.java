package com.ds.gamesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ds.example.GameActivity;

import org.junit.Test;

public class LoginJobTest extends SdkTest {

    @Test
    public void accountLoginReachesTheGame() throws Exception {
        GameActivity game = loggedIn("player1", "123456");
        assertTrue(received.toString(), DsSdk.getInstance().getUserInfo().isSuc());
        assertEquals("player1", DsSdk.getInstance().getAccountName(game));
    }
}
