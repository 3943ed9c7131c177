/*
 * pri_k2 has no setter, so a by-name reflective fill from JSON sets it.
 */
package com.ds.gamesdk.net.model;

/**
 * Answer of getprivkey.
 */
public class PrivateKeyResult extends BaseData {
    private String pri_k2;

    public String getPri_k2() {
        return pri_k2;
    }
}
