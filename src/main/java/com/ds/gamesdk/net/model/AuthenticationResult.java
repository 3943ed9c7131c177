/*
 * The adult value is nested under data, and getData returns null unless that object was filled.
 */
package com.ds.gamesdk.net.model;

/**
 * Answer of setFcm.
 */
public class AuthenticationResult extends BaseData {
    private Data data;

    public static class Data {
        private int adult;

        public int getAdult() {
            return adult;
        }
    }

    public Data getData() {
        return data;
    }
}
