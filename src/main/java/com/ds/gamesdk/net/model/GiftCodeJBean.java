/*
 * Adds one read-only code string to the common answer fields.
 */
package com.ds.gamesdk.net.model;

/**
 * Answer of get_gamecode.
 */
public class GiftCodeJBean extends BaseData {
    private String code;

    public String getCode() {
        return code;
    }
}
