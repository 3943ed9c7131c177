/*
 * Holds show and url from JSON keys of those names; show stays 0 when the key is missing or not
 * numeric.
 */
package com.ds.gamesdk.net.model;

/**
 * Answer of news: whether to show the notice page.
 */
public class ShowPopImgData extends BaseData {
    private int show;
    private String url;

    public int getShow() {
        return show;
    }

    public String getUrl() {
        return url;
    }
}
