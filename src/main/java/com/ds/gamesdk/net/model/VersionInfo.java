/*
 * Read-only bean for the update flag, url and text, set by JSON key name; an absent update stays
 * 0.
 */
package com.ds.gamesdk.net.model;

/**
 * Answer of forcedUpdate.
 */
public class VersionInfo extends BaseData {
    private int update;
    private String url;
    private String text;

    public int getUpdate() {
        return update;
    }

    public String getUrl() {
        return url;
    }

    public String getText() {
        return text;
    }

    @Override
    public String toString() {
        // Appends super.toString(), so the inherited part is logged as well.
        return "VersionInfo{update=" + update + ", url=" + url + ", text=" + text + ", " + super.toString() + "}";
    }
}
