/*
 * Starts the SDK when the activity is created and reacts to its callbacks: on init code 1 it asks
 * the SDK to log in, and every callback is printed to standard output. Each lifecycle method calls
 * the superclass first and then forwards the same event, with the same arguments where there are
 * any, to the DsSdk singleton. The SDK therefore sees this activity's lifecycle in the order
 * Android delivers it.
 */
package com.ds.example;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ds.game.sdk.DsSDKCallBack;
import com.ds.game.sdk.verify.DsUser;
import com.ds.gamesdk.DsSdk;

/**
 * The game's part: init the SDK, log in once init succeeds, relay the lifecycle and print each callback.
 */
public class GameActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initSDK receives this activity and one callback object. In this class login is requested
        // only from inside onInitResult, so it never runs before the SDK reports init.
        DsSdk.getInstance().initSDK(this, new DsSDKCallBack() {
            @Override
            public void onInitResult(int code) {
                System.out.println("onInitResult(" + code + ")");
                // Any other code, such as 2, is only printed, and no login follows.
                if (code == 1) {
                    DsSdk.getInstance().login(GameActivity.this);
                }
            }

            @Override
            public void onLoginResult(DsUser user) {
                // The DsUser is printed through its toString, which includes the token.
                System.out.println("onLoginResult(" + user + ")");
            }

            @Override
            public void onPayResult(int code) {
                System.out.println("onPayResult(" + code + ")");
            }

            @Override
            public void onLogoutResult(int code) {
                System.out.println("onLogoutResult(" + code + ")");
            }

            @Override
            public void onAuthentication(int code, String message) {
                System.out.println("onAuthentication(" + code + ", " + message + ")");
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        DsSdk.getInstance().onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        DsSdk.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        DsSdk.getInstance().onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        DsSdk.getInstance().onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        DsSdk.getInstance().onRestart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DsSdk.getInstance().onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        DsSdk.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        DsSdk.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The grant results go on to the SDK unchanged. StartGame calls this method directly with
        // an all-granted array.
        DsSdk.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
