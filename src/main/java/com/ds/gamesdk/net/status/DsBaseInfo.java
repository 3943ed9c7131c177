/*
 * Holds process-wide SDK settings in public static fields that other classes read and write
 * directly, such as the context, app id and channel used when log parameters are built.
 */
package com.ds.gamesdk.net.status;

import android.content.Context;
import android.content.res.Configuration;

import com.ds.gamesdk.net.model.GetGameCssBean;
import com.ds.gamesdk.net.model.LoginReturn;

public class DsBaseInfo {

	public static String DsSdkVersion = "3.0.6";

	public static int screenOrientation = Configuration.ORIENTATION_PORTRAIT;
	public static String gAppId = "";
	public static String gAppKey = "";
	public static Context gContext = null;
	public static String gChannelId = null;
	public static String gAgentId = "111";
	public static String gSiteId = "1111";
	public static int PACKAGE_TYPE = 0;
	/**
	 * Volatile so that a session set on one thread is seen by the others.
	 */
	public static volatile LoginReturn gSessionObj = null;

	public static String OAID = "";

	public static boolean SHOW_UPDATE = false;
	
	public static GetGameCssBean gCustomer = null;

}
