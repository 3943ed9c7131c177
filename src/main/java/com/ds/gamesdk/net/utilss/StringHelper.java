/*
 * isBlank also treats whitespace-only text as blank; phoneToSc masks the middle of text of 8 or
 * more characters.
 */
package com.ds.gamesdk.net.utilss;

/**
 * Text checks and phone masking.
 */
public class StringHelper {

    public static boolean isBlank(String str) {
        return str == null || str.trim().length() == 0;
    }

    public static String phoneToSc(String phone) {
        if (phone == null || phone.length() < 8) {
            return phone;
        }
        // Keeps the first 3 and last 4 characters: 12345678901 becomes 123****8901.
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }
}
