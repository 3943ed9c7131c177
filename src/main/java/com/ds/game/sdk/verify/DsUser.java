/*
 * Holds the identity returned by a login, with suc telling success from failure. The six-argument
 * constructor sets the identity fields and sets suc to true, but leaves authentication and
 * bindPhone at 0. These and suc can all be changed later through setters.
 */
package com.ds.game.sdk.verify;

/**
 * The logged-in user handed to the game. The no-argument form marks a failed login.
 */
public class DsUser {

    private int userID;
    private String sdkUserID;
    private String username;
    private String sdkUsername;
    private String token;
    private String extension;
    private boolean suc;
    /**
     * authentication and bindPhone are plain ints that are set only through their setters, and
     * nothing here gives their values a meaning.
     */
    private int authentication;
    private int bindPhone;

    /**
     * Only suc is set, so every string stays null and userID stays 0. A reader must check isSuc
     * before using the other fields.
     */
    public DsUser() {
        this.suc = false;
    }

    public DsUser(int userID, String sdkUserID, String username, String sdkUsername, String token, String extension) {
        this.userID = userID;
        this.sdkUserID = sdkUserID;
        this.username = username;
        this.sdkUsername = sdkUsername;
        this.token = token;
        this.extension = extension;
        this.suc = true;
    }

    public int getUserID() {
        return userID;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }

    public String getSdkUserID() {
        return sdkUserID;
    }

    public void setSdkUserID(String sdkUserID) {
        this.sdkUserID = sdkUserID;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getSdkUsername() {
        return sdkUsername;
    }

    public void setSdkUsername(String sdkUsername) {
        this.sdkUsername = sdkUsername;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    /**
     * setSuc can change this flag after construction, so it does not always match the constructor
     * that was used.
     */
    public boolean isSuc() {
        return suc;
    }

    public void setSuc(boolean suc) {
        this.suc = suc;
    }

    public int getAuthentication() {
        return authentication;
    }

    public void setAuthentication(int authentication) {
        this.authentication = authentication;
    }

    public int getBindPhone() {
        return bindPhone;
    }

    public void setBindPhone(int bindPhone) {
        this.bindPhone = bindPhone;
    }

    @Override
    public String toString() {
        // Prints every field, the token included, on one line. GameActivity writes this to
        // standard output in onLoginResult.
        return "DsUser{userID=" + userID + ", sdkUserID=" + sdkUserID + ", username=" + username
                + ", sdkUsername=" + sdkUsername + ", token=" + token + ", extension=" + extension
                + ", suc=" + suc + ", authentication=" + authentication + ", bindPhone=" + bindPhone + "}";
    }
}
