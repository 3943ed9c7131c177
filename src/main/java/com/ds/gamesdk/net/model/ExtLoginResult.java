/*
 * Six read-only strings, each left null when the answer omits it. There are no setters, so the
 * object cannot be changed after it has been filled.
 */
package com.ds.gamesdk.net.model;

/**
 * Answer of extLogin: the user handed to the game.
 */
public class ExtLoginResult extends BaseData {
    private String userID;
    private String thirdUserID;
    private String username;
    private String thirdUsername;
    private String token;
    private String extension;

    public String getUserID() {
        return userID;
    }

    public String getThirdUserID() {
        return thirdUserID;
    }

    public String getUsername() {
        return username;
    }

    public String getThirdUsername() {
        return thirdUsername;
    }

    public String getToken() {
        return token;
    }

    public String getExtension() {
        return extension;
    }
}
