/*
 * Holds the SDK's shared preference keys, storage paths, Handler message codes and process-wide
 * flags. The four path constants are built once, when the class loads, from the external storage
 * root. The per-game paths also use DsBaseInfo.gAppId, so a gAppId set after loading does not
 * change them.
 */
package com.ds.gamesdk.utils;

import android.os.Environment;

import com.ds.gamesdk.net.status.DsBaseInfo;

public class Constants {
	public static final String ACCOUNT_DIR_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/ds/logininfo"; 
	public static final String ACCOUNT_FILE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/ds/logininfo/logininfo.ini"; 
	public static final String ACCOUNT_DIR_PATH_BY_GAME = Environment.getExternalStorageDirectory().getAbsolutePath() + "/ds/logininfo_"+DsBaseInfo.gAppId; 
	public static final String ACCOUNT_FILE_PATH_BY_GAME = Environment.getExternalStorageDirectory().getAbsolutePath() + "/ds/logininfo_"+DsBaseInfo.gAppId+ "/logininfo.ini"; 
	/**
	 * These preference keys are read and written through DsUtils for the last login; DS_ISSAVE
	 * holds a boolean rather than a string.
	 */
	public static final String DS_ACCOUNT="ds_account";
	public static final String ACTIVATE_XML = "activate_xml";
	/**
	 * FLAG is joined with gAppId to form the key of the activation flag in the ACTIVATE_XML
	 * preferences, and YES or NO is stored under that key.
	 */
	public static final String FLAG = "dsflag" ;
	public static final String YES = "yes";
	public static final String NO = "no";
	public static final String DS_PASSWORD="ds_password";
	public static final String DS_ISSAVE="ds_issave";
	public static final String DS_AGREE_SERVICES = "ds_agree_services";
	public static final String DS_IMAGE_LENGTH = "ds_image_length";
	public static final String DS_INFO = "ds_info";
	/**
	 * These are mutable statics shared across the whole process, unlike the constants around them.
	 */
	public static boolean PAYDIALOGSHOWING = false;
	public static boolean ISPAYCALLBACK = false;
	
	public static final int HANDLER_RUNONBACKGROUND = 10002;
	public static final int HANDLER_RUNONFOREGROUND = 10017;
	public static final int HANDLER_POP_SHOW = 10020;
	public static final int HANDLER_FLOAT_SMALL = 10021;
	public static final int HANDLER_POSITION_RIGHT=10022;
	public static final int HANDLER_FLOAT_MOVE=10023;
	public static final int HANDLER_POPDISMISS=10024;
	public static final int HANDLER_POP_HINT=10025;
	public static final int HANDLER_POSITION_LEFT=10026;
	public final static int PAYRESULTEND=10033;

	public final static int FCM_NO_NED = 0x01;
	public final static int FCM_VOLUNTARILY = 0x02;
	public final static int FCM_FOUCS = 0x03;


}
