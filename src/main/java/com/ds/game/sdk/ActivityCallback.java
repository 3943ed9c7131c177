/*
 * Activity lifecycle and result hooks that MyDsSDK relays to, one method per event, so a component
 * can react to the host Activity without subclassing it.
 */
package com.ds.game.sdk;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

public interface ActivityCallback {
    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    void onCreate(Bundle savedInstanceState);

    void onStart();

    void onPause();

    void onResume();

    void onStop();

    void onDestroy();

    void onNewIntent(Intent intent);

    void onSaveInstanceState(Bundle outState);

    void onRestart();

    void onConfigurationChanged(Configuration newConfig);

    void onWindowFocusChanged(boolean hasFocus);

    void onBackPressed();
}
