/*
 * Holds the base URLs of the SDK's remote endpoints as public static fields that are not final, so
 * other code can reassign them at runtime.
 */
package com.ds.gamesdk;

public class Config {
    public static String faceUrl = "https://api.sdk.example";
    public static String postUrl = "https://report.sdk.example";
    public static String adnotifyUrl = "https://adreport.sdk.example";
    public static String h5Url = "https://h5.sdk.example";
    public static String protocolUrl = "https://jsapi.sdk.example";
}
