/*
 * Read-only bean whose key field is set reflectively by name, as JsonUtility does.
 */
package com.ds.gamesdk.net.model;

/**
 * Answer of update: carries the key.
 */
public class NewVersionInfo extends BaseData {
    private String key;

    public String getKey() {
        return key;
    }
}
