/*
 * Adds only a sessionid, which stays null when the answer carries none.
 */
package com.ds.gamesdk.net.model;

/**
 * Answer carrying a sessionid (code senders) or only ret/msg.
 */
public class CommenHttpResult extends BaseData {
    private String sessionid;

    public String getSessionid() {
        return sessionid;
    }
}
