/*
 * Reads the JVM system property ds.server and, when it is set, writes that one value into all five
 * endpoint fields of Config. With the property unset, Config keeps its values.
 */
package com.ds.example;

import android.content.Context;

import com.ds.game.sdk.DsApplication;
import com.ds.gamesdk.Config;

/**
 * The game's application: points the SDK's endpoints at the server named by the setting
 * {@code ds.server} (e.g. http://127.0.0.1:8080) before anything loads them.
 */
public class GameApplication extends DsApplication {

    @Override
    public void attachBaseContext(Context base) {
        String server = System.getProperty("ds.server");
        if (server != null) {
            Config.faceUrl = server;
            Config.postUrl = server;
            Config.adnotifyUrl = server;
            Config.h5Url = server;
            Config.protocolUrl = server;
        }
        // Called last so the Config fields are already set when the superclass code runs.
        super.attachBaseContext(base);
    }
}
