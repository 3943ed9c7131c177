/*
 * Builds signed form-encoded requests to the account endpoint for update checks, private-key
 * fetch, quick registration, device reporting and forum URL lookup, and turns the JSON replies
 * into model objects. Most calls follow one pattern: sign with MD5 of the KEY format filled with
 * the app id plus the current millisecond time, then POST through callHttpRequestAndResponse.
 * transformsException then rejects a failed result, and result.result is mapped onto a model
 * class. checkAppUpdate also stores any returned key in ApplicationContext, so calls that need
 * that key should come after it. Log parameters are drawn from the global state in DsBaseInfo.
 */
package com.ds.gamesdk.net.service;

import android.os.Build;
import android.text.TextUtils;

import com.ds.commom.Log;
import com.ds.gamesdk.base.CommonFunctionUtils;
import com.ds.gamesdk.net.context.ApplicationContext;
import com.ds.gamesdk.net.model.BBSUrl;
import com.ds.gamesdk.net.model.FastRegResult;
import com.ds.gamesdk.net.model.LoginReturn;
import com.ds.gamesdk.net.model.NewVersionInfo;
import com.ds.gamesdk.net.model.PrivateKeyResult;
import com.ds.gamesdk.net.net.HttpCallResult;
import com.ds.gamesdk.net.net.HttpUtility;
import com.ds.gamesdk.net.status.DsBaseInfo;
import com.ds.gamesdk.net.utilss.MD5;
import com.ds.gamesdk.net.utilss.json.JsonUtility;
import com.ds.gamesdk.net.utilss.reflection.ReflectionUtils;

import java.util.HashMap;

public class SystemService extends BaseService {
	/**
	 * Appended to the IMEI when signing device uploads; unlike the other signed requests, that
	 * signature has no time part.
	 */
	private static final String UPLOAD_KEY = "UPLOAD_KEY_PLACEHOLDER";
	/**
	 * Single shared instance, created by getInstance on its first call and returned on every later
	 * one.
	 */
	private static SystemService mInstance = null;

	public static SystemService getInstance() {
		if (mInstance == null) {
			mInstance = new SystemService();
		}
		return mInstance;
	}

	public NewVersionInfo checkAppUpdate(String appId,String version,String agentId) throws Exception {
		// The same time value goes into both the sign and the time parameter, so the server can
		// recompute the sign; e.g. appId 7 at time 1000 signs the formatted key followed by
		// "1000".
		long time = System.currentTimeMillis();
		String sign = MD5.getMD5String(String.format(KEY, appId) + time);
		String parameter = "sign=" + sign + "&time=" + time + "&do=update&appid=" + appId + "&version=" + version
				+ "&agent_id=" + agentId;
		HttpCallResult result = callHttpRequestAndResponse(BASE_ACCOUNT_URL, "utf8", parameter,
				HttpUtility.HttpMethod.POST);
		transformsException(result);
		NewVersionInfo newAppVersionInfo = JsonUtility.createStrongObjectFromJSON(
				ReflectionUtils.discoverType(NewVersionInfo.class), result.result);

		// Only a non-empty key replaces the private key held by ApplicationContext; an empty or
		// missing key leaves it as it was.
		if (!TextUtils.isEmpty(newAppVersionInfo.getKey())) {
			ApplicationContext.shareContext().constructPrivateKey(newAppVersionInfo.getKey());
		}
		return newAppVersionInfo;
	}
	
	public String getPrivateKey(String game_id) throws Exception{
		long time = System.currentTimeMillis();
		String sign = MD5.getMD5String(String.format(KEY,game_id) + time);
		String parameter = "sign=" + sign + "&time=" + time + "&do=getprivkey&os=android&appid=" + game_id;
		HttpCallResult result = callHttpRequestAndResponse(BASE_ACCOUNT_URL, "utf8", parameter, HttpUtility.HttpMethod.POST);
		transformsException(result);
		PrivateKeyResult privateKeyResult = JsonUtility.createStrongObjectFromJSON(
				ReflectionUtils.discoverType(PrivateKeyResult.class), result.result);
		// Only the pri_k2 field of the reply is returned; the rest of PrivateKeyResult is dropped.
		return privateKeyResult.getPri_k2();
	}

	public FastRegResult getRandomAccount(HashMap<String, String> parasMap) throws Exception {
		long time = System.currentTimeMillis();
		String sign = MD5.getMD5String(String.format(KEY, parasMap.get("appid")) + time);
		// Absent map entries are concatenated as the text "null"; reg_type is always 1.
		String parameter = "sign=" + sign + "&time=" + time + "&do=fastreg&os=android&agent_id=" + parasMap.get("agent_id") + "&placeid="
				+ parasMap.get("placeid") + "&cplaceid=" + parasMap.get("cplaceid")
				+ "&adid=" + parasMap.get("adid") + "&appid=" + parasMap.get("appid")
				+ "&server_id=" + parasMap.get("server_id") + "&reg_type=1";
		Log.i("getRandomAccount.parameter : " + parameter);
		HttpCallResult result = callHttpRequestAndResponse(BASE_ACCOUNT_URL, "utf8", parameter, HttpUtility.HttpMethod.POST);
		transformsException(result);
		Log.i("result.result : " + result.result);
		return JsonUtility.createStrongObjectFromJSON(ReflectionUtils.discoverType(FastRegResult.class),
				result.result);
	}
	
	public int uploadBaseInfo(HashMap<String, String> infoMap,String sessionid) throws Exception {
		String sign = MD5.getMD5String(infoMap.get("imei") + UPLOAD_KEY);
		String parameter = "do=device&sign=" + sign + "&IMEI=" + infoMap.get("imei") + "&agent_id=" + infoMap.get("agent_id") + "&networkType="
				+ infoMap.get("networkType") + "&cpuHz=" + infoMap.get("cpuHz") + "&cpuCores=" + infoMap.get("cpuCores")
				+ "&totalMemory=" + infoMap.get("totalMemory") + "&ipAdress=" + infoMap.get("ipAdress")
				+ "&androidVersion=" + infoMap.get("androidVersion") + "&placeid=" + infoMap.get("placeid") + "&cplaceid="
				+ infoMap.get("cplaceid") + "&adid=" + infoMap.get("adid") + "&uuid=" + encryptUDID() + "&phpsessid="
				+ sessionid;

		HttpCallResult result = callHttpRequestAndResponse(BASE_ACCOUNT_URL, "utf8", parameter, HttpUtility.HttpMethod.POST);
		transformsException(result);
		// The reply body must be a plain integer; any other text makes Integer.parseInt throw
		// NumberFormatException.
		return Integer.parseInt(result.result);
	}

	public BBSUrl getBBSUrl(String game_id) throws Exception{
		// Parameters travel in the query string, so the GET sends no body.
		String url = BASE_ACCOUNT_URL + "?do=bbsUrl&appid=" + game_id;
		HttpCallResult result = callHttpRequestAndResponse(url, "utf8", null, HttpUtility.HttpMethod.GET);
		transformsException(result);
		return JsonUtility.createStrongObjectFromJSON(ReflectionUtils.discoverType(BBSUrl.class), result.result);
	}
	// 回访统计上报
	public void zhtUpdate(final String agentId, final String siteId, final String gameId) {
		// Runs off the caller's thread and returns at once; the reply is discarded and never
		// passed to transformsException, so failures are not reported to the caller.
		new Thread(new Runnable() {

			@Override
			public void run() {
				String parameter = "ref=deeplink&referer=&uid=" + agentId
						+ "&gid=" + gameId
						+ "&aid=&sid=" + siteId
						+ "&rand=1&type=1&step=ds_test_login_bg&cplaceid=0";
				Log.i("zht parameter : " + parameter);
				callHttpRequestAndResponse("http://sync.example/index.html?" + parameter,
						"utf8", "", HttpUtility.HttpMethod.GET);
			}
		}).start();
	}
	
	public LoginReturn getSendMsgResult() throws Exception {
		// Posts with an empty body and skips transformsException; a null result gives null instead
		// of a thrown error.
		String parameter = "";
		HttpCallResult results = callHttpRequestAndResponse(BASE_ACCOUNT_URL, "utf8", parameter, HttpUtility.HttpMethod.POST);
		String result = results.result;
		if (result == null) {
			return null;
		} else {
			return JsonUtility.createStrongObjectFromJSON(
					ReflectionUtils.discoverType(LoginReturn.class), result);
		}
	}
	
	// log信息上传
	public void upInfoToServerThread(final String className, final String log) {
		getLogParamters(className, log);
		new Thread(new Runnable() {

			@Override
			public void run() {
				
			}
		}).start();
	}
	// log错误信息上传
	public void upErrorToServerThread(final String className, final String log){
		getLogParamters(className, log);
		
		new Thread(new Runnable() {

			@Override
			public void run() {
				
			}
		}).start();
	}
	public void upInfoToServer(String className, String log){
		
	}
	public void upErrorToServer(String className, String log){
		
	}
	// 上传log组装
	private String getLogParamters(String className, String log){
		// Commas in the log text become dashes before the text is placed in the query string.
		log = log.replace(",", "-");
		while (log.contains(",")) {
			log = log.replace(",", "-");
		}
		// Whole seconds here, unlike the millisecond times that the signed requests send.
		long time = System.currentTimeMillis() / 1000;

		// Reads DsBaseInfo.gContext, so that field must be set first or this throws
		// NullPointerException.
		String parameter = "time=" + time + "&log=" + log + "&loglevel=" + "info" + "&packagename="
				+ DsBaseInfo.gContext.getPackageName() + "&appid=" + DsBaseInfo.gAppId + "&versionname="
				+ CommonFunctionUtils.getVersion(DsBaseInfo.gContext) + "&versioncode="
				+ CommonFunctionUtils.getVersionCode(DsBaseInfo.gContext) + "&class=" + className + "&placeid="
				+ CommonFunctionUtils.getSiteId(DsBaseInfo.gContext) + "&agentid="
				+ CommonFunctionUtils.getAgentId(DsBaseInfo.gContext) + "&mtype=" + DsBaseInfo.gChannelId
				+ "&androidversion=" + Build.VERSION.RELEASE + "&phonebrand=" + Build.BRAND + "&phonemodel="
				+ Build.MODEL;

		return parameter;
	}
	
}
