/*
 * Keeps a list of remembered accounts as a JSON file on external storage, and keeps the last-used
 * account, password and save flag in SharedPreferences through DsUtils. isRememberAccountToDs
 * chooses the file for every call: the shared logininfo.ini, or the per-game file under gAppId.
 * The file holds a JSON array of one-key objects mapping account to stored password.
 * getStrFormSDCard reads it, getLoginInfo parses it, and listToJSon with addStrToSDCard rewrites
 * it whole. New entries are appended, so the last element is the newest account, and
 * getLastLoginInfo falls back on it.
 */
package com.ds.gamesdk.utils;

import android.content.Context;
import android.text.TextUtils;

import com.ds.commom.Log;
import com.ds.gamesdk.net.model.LoginInfo;
import com.ds.gamesdk.net.status.DsBaseInfo;
import com.ds.gamesdk.net.utilss.MD5;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginInfoUtils {
	
	/**
	 * These File objects are built once at class load from the paths Constants fixed when it
	 * loaded.
	 */
	private static File mDirFile = new File(Constants.ACCOUNT_DIR_PATH);
	private static File mFileFile = new File(Constants.ACCOUNT_FILE_PATH);
	private static File mDirFileByGame = new File(Constants.ACCOUNT_DIR_PATH_BY_GAME);
	private static File mFileFileByGame = new File(Constants.ACCOUNT_FILE_PATH_BY_GAME);
	/**
	 * Returns the entries of the selected file, or an empty list when the file is missing, empty
	 * or not valid JSON; createDirs first makes sure the matching folder exists.
	 */
	public static List<LoginInfo> getLoginInfoFormSDCard() {
		String str = null;
		List<LoginInfo> list;
		createDirs();
		File file = null;
		if( isRememberAccountToDs() ) {
			file = mFileFile;
		} else {
			file = mFileFileByGame;
		}
		str = getStrFormSDCard( file );
		if(!TextUtils.isEmpty(str)){
			list = getLoginInfo(str); 
		}else{
			list = new ArrayList<LoginInfo>(); 
		}
		return list;
	}

	/**
	 * Preferences and the file change only when the account, password or save flag differs from
	 * what preferences already hold; an identical repeat returns before touching the file.
	 */
	public static void addLoginInfoToSDCard(Context context, String account, String password,boolean isSave) {
		Log.d("addLoginInfoToSDCard account is "+account);
		String userName = DsUtils.getStringKeyForValue(context, Constants.DS_ACCOUNT);
		String psw = DsUtils.getStringKeyForValue(context, Constants.DS_PASSWORD);
		boolean saveOrNot = DsUtils.getStringKeyForBoolValue(context, Constants.DS_ISSAVE);
		if ( account.equals(userName)&&password.equals(psw)&&(isSave==saveOrNot) ) {
			Log.i("addLoginInfoToSDCard account return");
			return;
		} else {
			Log.i("addLoginInfoToSDCard account doesn't exist , so save it");
			DsUtils.setSharePreferences(context, Constants.DS_ACCOUNT, account);
			DsUtils.setSharePreferences(context, Constants.DS_PASSWORD, password);
			DsUtils.setSharePreferences(context, Constants.DS_ISSAVE, isSave);
		}
		List<LoginInfo> list = null;
		File file = null;
		if( isRememberAccountToDs() ) {
			file = mFileFile;
		} else {
			file = mFileFileByGame;
		}
		// getStrFormSDCard returns "" rather than null for a missing file, so that case reaches
		// getLoginInfo, where the JSON parse fails and yields an empty list.
		String str = getStrFormSDCard( file );
		if(str!=null){
			list = getLoginInfo(str);
		}else{
			list = new ArrayList<LoginInfo>();
		}
		List<LoginInfo> localList = new ArrayList<LoginInfo>();
		LoginInfo info = new LoginInfo();
		info.setU(account);
		info.setS(isSave);
		if(isSave){
			// 文件在共享存储上，只存密码的md5（32位即已是md5），登录时按type 2提交
			info.setP(password.length() == 32 ? password : MD5.getMD5String(password));
		}else{
			info.setP("");
		}
		localList.add(info);
		// An earlier entry with this account is removed before the new one is appended at the end,
		// which marks the new one as the latest.
		for ( int i= 0 ; i<list.size() ; i++ ) {
			if ( list.get(i).getU().equals( account ) ) {
				list.remove(i);
			}
		}
		list.addAll( localList );

		String json = listToJSon(list);
		addStrToSDCard(json,file);
	}

	/**
	 * Returns true when the selected file lists the account; a missing or unreadable file gives
	 * false.
	 */
	public static boolean isHaveAccountFormSDCard(String account) {
		Log.i("account : "+account);
		String str = null;
		List<LoginInfo> list = new ArrayList<LoginInfo>();
		str = getStrFormSDCard( isRememberAccountToDs() ? mFileFile : mFileFileByGame );
		if( !TextUtils.isEmpty(str) ) {
			list = getLoginInfo( str );
			for ( int i= 0 ; i<list.size() ; i++ ) {
				if ( list.get(i).getU().equals( account ) ) {
					Log.i("for account : "+account);
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Clears the remembered name and password only when the deleted account is the one stored in
	 * preferences, and leaves the save flag unchanged. It reads through DsBaseInfo.gContext, which
	 * must already be set.
	 */
	private static void deleLastAccount(String account) {
		String userName = DsUtils.getStringKeyForValue(DsBaseInfo.gContext, Constants.DS_ACCOUNT);
		if ( account.equals(userName)) {
			Log.i("account.equals(XINXIN_ACCOUNT)");
			DsUtils.setSharePreferences(DsBaseInfo.gContext, Constants.DS_ACCOUNT, "");
			DsUtils.setSharePreferences(DsBaseInfo.gContext, Constants.DS_PASSWORD, "");
		}
	}

	/**
	 * Overwrites the whole file with str after making sure the folder exists; any failure is only
	 * logged.
	 */
	private static void addStrToSDCard(String str, File file) {
		try {
			createDirs();
			FileOutputStream fos = new FileOutputStream(file);
			fos.write(str.getBytes());
			fos.close();
		} catch (Exception e) {
			Log.e( e.getMessage().toString() );
			e.printStackTrace();
		}
	}

	private static void createDirs() {
		if( isRememberAccountToDs() ) {
			if( !mDirFile.exists() ) {
				mDirFile.mkdirs();
			}
		} else {
			if( !mDirFileByGame.exists() ) {
				mDirFileByGame.mkdirs();
			}
		}
	}

	/**
	 * Removes the first matching entry and clears it from preferences if it was the last login.
	 * The file is rewritten even when nothing matched.
	 */
	public static void delAccountFormSDCard(String account) {
		List<LoginInfo> list = new ArrayList<LoginInfo>();
		File file = null;
		if( isRememberAccountToDs() ) {
			file = mFileFile;
		} else {
			file = mFileFileByGame;
		}
		String str = getStrFormSDCard( file  );
		if(!TextUtils.isEmpty(str)){
			list = getLoginInfo(str); 
		}
		for ( int i= 0 ; i<list.size() ; i++ ) {
			if ( list.get(i).getU().equals( account ) ) {
				Log.i("for account : "+account);
				deleLastAccount(account);
				list.remove(i);
				break;
			}
		}
		String json = listToJSon(list);
		addStrToSDCard(json,file);

	}

	/**
	 * Joins lines without separators, which the single-line JSON from listToJSon allows; returns
	 * "" on any read error, including a missing file.
	 */
	private static String getStrFormSDCard(File file) {
		String str = "";
		try {
			BufferedReader br = new BufferedReader(new FileReader(file));
			StringBuffer sb=new StringBuffer();
			String readline="";
			while ((readline = br.readLine()) != null) 
			{
				sb.append(readline);
			}
			str = sb.toString();
			Log.i("getStrFormSDCard str length is "+str.length());
			br.close();
		} catch (Exception e) {
			Log.e( file.getAbsolutePath()+ " is not exists");
		}
		return str;
	}
	/**
	 * Every key of every object becomes its own LoginInfo, with the key's value as the password,
	 * and the save flag is not set. For example, [{"a":"x"},{"b":""}] gives a/x and b/"". A parse
	 * error keeps the entries read before it.
	 */
	private static List<LoginInfo> getLoginInfo(String str) {
		List<LoginInfo> datas = new ArrayList<LoginInfo>();
		JSONArray jsonArray = null; 
		try {
				jsonArray = new JSONArray(str);
				for ( int i = 0; i < jsonArray.length(); i++) {  
					JSONObject item = jsonArray.getJSONObject(i);	 
					JSONArray nameArr = item.names();
					if (null != nameArr) {
						for (int j = 0; j < nameArr.length(); j++) {
							LoginInfo info = new LoginInfo();
							String n = nameArr.getString(j);
							String p = item.getString(n);
							info.setU(n);
							info.setP(p);
							datas.add(info);
						}
					}
				}
		} catch (JSONException e) {
			Log.e( e.getMessage().toString() );
			Log.e("get infomap exception , e : "+e);
		}
		return datas;
	}
	/**
	 * Writes each entry as its own one-key object, so account a with password x becomes
	 * [{"a":"x"}].
	 */
	private static String listToJSon(List<LoginInfo> list){
		JSONArray mJsonArray = new JSONArray();
		for(int i = 0;i<list.size();i++){
			JSONObject item = new JSONObject();
			try {
				item.put(list.get(i).getU() , list.get(i).getP() );
			} catch (JSONException e) {
				Log.e( e.getMessage().toString() );
				e.printStackTrace();
			}
			mJsonArray.put(item);
		}

		return mJsonArray.toString();

	}
	/**
	 * Uses the account in preferences when both name and password are non-empty, and blanks the
	 * password unless the save flag is set. Otherwise it returns the list's last entry, or an
	 * empty LoginInfo for a null or empty list.
	 */
	public static LoginInfo getLastLoginInfo(Context context,List<LoginInfo> list){	
		LoginInfo info = new LoginInfo();
		String userName = DsUtils.getStringKeyForValue(context, Constants.DS_ACCOUNT);
		String psw = DsUtils.getStringKeyForValue(context, Constants.DS_PASSWORD);
		boolean isSave = DsUtils.getStringKeyForBoolValue(context, Constants.DS_ISSAVE);
		if(!TextUtils.isEmpty(userName)&&!TextUtils.isEmpty(psw)){
			info.setU(userName);
			if(isSave){
				info.setP(psw);
			}else{
				info.setP("");
			}	
		}else{
			if(list!=null&&list.size()>0){
				info = list.get(list.size()-1);
			}	
		}
		return info;
	}
	
	/**
	 * Returns true, meaning the shared file, when gCustomer is null or its is_remember_account is
	 * nonzero; only zero selects the per-game file.
	 */
	public static boolean isRememberAccountToDs() {
		if( DsBaseInfo.gCustomer != null ) {
			return ( DsBaseInfo.gCustomer.getIs_remember_account() == 0 ) ? false :true;
		}
		return true;
	}
	
}
