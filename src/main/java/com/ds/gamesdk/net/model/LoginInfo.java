/*
 * Mutable holder with a no-argument constructor. s has a setter but no getter, so it can be set
 * here but never read back.
 */
package com.ds.gamesdk.net.model;

/**
 * A stored account: name, password and whether it is saved.
 */
public class LoginInfo {
    private String u;
    private String p;
    private boolean s;

    public LoginInfo() {
    }

    public String getU() {
        return u;
    }

    public void setU(String u) {
        this.u = u;
    }

    public String getP() {
        return p;
    }

    public void setP(String p) {
        this.p = p;
    }

    public void setS(boolean s) {
        this.s = s;
    }
}
