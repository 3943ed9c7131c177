/*
 * Hashes the UTF-8 bytes and prints each of the 16 digest bytes as two lowercase hex digits, so
 * the result is always 32 characters; any failure, including null input, comes back as
 * RuntimeException.
 */
package com.ds.gamesdk.net.utilss;

import java.security.MessageDigest;

/**
 * Lowercase hex MD5 of UTF-8 text.
 */
public class MD5 {

    public static String getMD5String(String str) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] bytes = md.digest(str.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                // b & 0xff maps negative bytes into 0-255, so -1 prints as ff rather than a
                // sign-extended value.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
