/*
 * True for null or zero length; whitespace counts as content, unlike StringHelper.isBlank.
 */
package com.ds.gamesdk.net.net;

/**
 * String helpers.
 */
public class Utils {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
