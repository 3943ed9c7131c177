/*
 * Deletes and reads crash_log.ini inside a folder named after the app package at the external
 * storage root. Both methods act only while that storage is mounted.
 */
package com.ds.gamesdk.utils;

import android.content.Context;
import android.os.Environment;

import com.ds.commom.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

public class XxCrashHandlerInfoUtils {
	public static final  String XxCrashHandlerInfoName="/crash_log.ini";
	
	/**
	 * Removes the log file if both the folder and the file exist; unmounted storage or a missing
	 * folder or file leaves everything unchanged.
	 */
	public static void delCrashHandlerInfo(Context context){
		if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
		{
			String PATH = 	Environment.getExternalStorageDirectory().getAbsolutePath()+"/"+context.getPackageName(); ;
			File dir = new File( PATH );
			File outFile = new File(PATH+XxCrashHandlerInfoName);
			
			if(!dir.exists())
			{
				return ;
			}
			else if(!outFile.exists())
				return ;
			outFile.delete();
		}
	}
	/**
	 * Returns the log's text with a "\n" after every line, or null when storage is unmounted, the
	 * folder or file is absent, or reading fails; an absent folder is created before returning
	 * null.
	 */
	public static String getCrashHandlerInfo(Context context)
	{
		if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
		{
			String PATH = 	Environment.getExternalStorageDirectory().getAbsolutePath()+"/"+context.getPackageName(); ;
			File dir = new File( PATH );
			File outFile = new File(PATH+XxCrashHandlerInfoName);
			
			if(!dir.exists())
			{
				dir.mkdirs();
				return null;
			}
			else if(!outFile.exists())
				return null;
			
			try {
				BufferedReader br = new BufferedReader(new FileReader(outFile));
				StringBuffer sb=new StringBuffer();
		        String readline="";
		        while ((readline = br.readLine()) != null) 
		        {
		            sb.append(readline + "\n");
		        }
		        String str = sb.toString();
		        br.close();
				
				return str;
				
			} catch (Exception e) {
				Log.e(e.getMessage());
				Log.e("crash_log.ini is exception");
				
			}
		}
		return null;
	}
}
