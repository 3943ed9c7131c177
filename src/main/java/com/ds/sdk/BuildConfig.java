package com.ds.sdk;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "com.ds.sdk";
  public static final String BUILD_TYPE = "debug";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 6;
  public static final String VERSION_NAME = "1.1.1";

  public static final String h5Url = "https://h5.gamesdk.example";
  public static final String faceUrl = "https://api.gamesdk.example";
  public static final String postUrl = "https://report.gamesdk.example";
  public static final String adnotifyUrl= "https://adreport.gamesdk.example";
  public static final String protocolUrl= "https://jsapi.gamesdk.example";

}
