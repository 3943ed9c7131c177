/*
 * Read-only bean for uname and sessionid, filled by JSON key name; both stay null when a key is
 * absent.
 */
package com.ds.gamesdk.net.model;

/**
 * Answer of reg.
 */
public class RegisterModel extends BaseData {
    private String uname;
    private String sessionid;

    public String getUname() {
        return uname;
    }

    public String getSessionid() {
        return sessionid;
    }
}
