/*
 * Plain holder for the game's activity and its app id, app key and channel id as strings. Nothing
 * is validated, and unset fields are null.
 */
package com.ds.gamesdk.base;

import android.app.Activity;

/**
 * The game's ids and activity handed to ControlCenter.inital.
 */
public class AppInfo {

    /**
     * Holds the activity reference itself, so the activity stays reachable for as long as this
     * object is.
     */
    private Activity ctx;
    private String appId;
    private String appKey;
    private String channelId;

    public Activity getCtx() {
        return ctx;
    }

    public void setCtx(Activity ctx) {
        this.ctx = ctx;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }
}
