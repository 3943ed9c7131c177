/*
 * Sends account requests to BASE_ACCOUNT_URL: login logging, registration, phone verification
 * codes, device login history and email binding. Each method takes the current millisecond time,
 * MD5s the KEY template plus that time into sign, concatenates a form-style POST body with a do=
 * action, sends it through the inherited callHttpRequestAndResponse and maps the response body.
 * Methods that send uuid call encryptUDID, so ApplicationContext must already hold a private key
 * and a UDID. Most methods call transformsException before parsing, but uploadGameInfo and
 * getRegisterVerificationCode parse the body without checking the status.
 */
package com.ds.gamesdk.net.service;

import android.net.Uri;

import com.ds.commom.Log;
import com.ds.gamesdk.net.context.ApplicationContext;
import com.ds.gamesdk.net.model.CommenHttpResult;
import com.ds.gamesdk.net.model.HistoryLoginResult;
import com.ds.gamesdk.net.model.LoginInfo;
import com.ds.gamesdk.net.model.RegisterModel;
import com.ds.gamesdk.net.net.HttpCallResult;
import com.ds.gamesdk.net.net.HttpUtility;
import com.ds.gamesdk.net.utilss.MD5;
import com.ds.gamesdk.net.utilss.StringHelper;
import com.ds.gamesdk.net.utilss.json.JsonUtility;
import com.ds.gamesdk.net.utilss.reflection.ReflectionUtils;

import java.util.HashMap;
import java.util.List;

public class LoginService extends BaseService {


    /*统计游戏服务器登入日志
     *
     * @para uName 游戏帐号
     * @sign  签名
     * @para time 毫秒时间戳
     * @name  接口   loginlog
     * @para serverId 区服id
     * @para appid  手游接入方标识
     * @return
     */
    public int uploadGameInfo(String userName, String appID, String serverID) throws Exception{
        // The same time value is both hashed and sent, so the server can recompute the sign; for
        // appID "5" the hashed text is KEY with "5" in place of %s, followed by the time digits.
        long time = System.currentTimeMillis();
        String sign = MD5.getMD5String(String.format(KEY, appID) + time);
        // Only uname goes through Uri.encode; appID and serverID are appended exactly as given, so
        // they must not contain & or =.
        String parameter = "sign=" + sign + "&time=" + time + "&do=loginlog&uname=" + Uri.encode(userName) + "&appid=" + appID + "&server_id=" + serverID + "&os=android";

        HttpCallResult result = this.callHttpRequestAndResponse(
                BASE_ACCOUNT_URL,
                "utf8", parameter, HttpUtility.HttpMethod.POST);
        CommenHttpResult commenHttpResult = JsonUtility
                .createStrongObjectFromJSON(ReflectionUtils
                                .discoverType(CommenHttpResult.class),
                        result.result);
        // Returns 1 when ret is 1 and the error field otherwise, so callers compare the result
        // with 1 to detect success.
        if (commenHttpResult.getRet() == 1){
            return commenHttpResult.getRet();
        }else{
            return commenHttpResult.getError();
        }

    }

    /**
     * params must supply appid, agent_id, placeid, cplaceid, adid and server_id; HashMap.get gives
     * null for a missing key, and string concatenation then sends the text "null".
     */
    public RegisterModel register(String userName, String passWord, HashMap<String, String> params) throws Exception {
        long time = System.currentTimeMillis();
        String sign = MD5.getMD5String(String.format(KEY, params.get("appid")) + time);
        String parameter = "sign=" + sign + "&time=" + time + "&do=reg&uname=" + Uri.encode(userName) + "&pwd=" + Uri.encode(passWord) + "&agent_id=" + params.get("agent_id") + "&placeid=" + params.get("placeid") + "&cplaceid=" + params.get("cplaceid") + "&adid=" + params.get("adid") + "&appid=" + params.get("appid") + "&server_id=" + params.get("server_id") + "&uuid=" + encryptUDID() + "&reg_type=1";

        HttpCallResult result = this.callHttpRequestAndResponse(
                BASE_ACCOUNT_URL,
                "utf8", parameter, HttpUtility.HttpMethod.POST);

        // The body is logged before transformsException, so it is logged for failing statuses as
        // well.
        Log.i("result.result : " + result.result);
        transformsException(result);

        return JsonUtility
                .createStrongObjectFromJSON(ReflectionUtils
                                .discoverType(RegisterModel.class),
                        result.result);
    }

    public CommenHttpResult getRegisterVerificationCode(String appid, String phone) throws Exception {
        long time = System.currentTimeMillis();
        String sign = MD5.getMD5String(String.format(KEY, appid) + time);
        String parameter = "sign=" + sign + "&time=" + time + "&do=get_reg_phone_code&os=android&phone=" + phone + "&appid=" + appid + "&uuid=" + encryptUDID();

        HttpCallResult result = this.callHttpRequestAndResponse(
                BASE_ACCOUNT_URL,
                "utf8", parameter, HttpUtility.HttpMethod.POST);
        // No status check here, so a non-200 body goes straight to the JSON parser.
        return JsonUtility
                .createStrongObjectFromJSON(ReflectionUtils
                                .discoverType(CommenHttpResult.class),
                        result.result);
    }

    /**
     * 获取当前设备的历史登录历史
     *
     * @param appID    手游id
     * @param params   参数集合
     * @param mtype    平台类型
     * @return
     * @throws Exception 需要对正常错误与异常进行处理
     *                   该方法只是获取其登录、注册的信息
     */
    public List<LoginInfo> getHistoryAccount(String appID, HashMap<String, String> params, String mtype) throws Exception {
        // This check runs before the sign is built, so a blank UDID fails with this message rather
        // than the one from encryptUDID.
        if (StringHelper.isBlank(ApplicationContext.shareContext().UDID)) {
            throw new IllegalArgumentException("设备id不能为空");
        }

        long time = System.currentTimeMillis();//毫秒数
        String sign = MD5.getMD5String(String.format(KEY, appID) + time);
        String parameter;

        // App id "17" uses the autogetuuid action and also sends channel fields from params with
        // reg_type=1; every other app id sends getuuid with only uuid, appid and mtype, and params
        // is not read.
        if (appID.equals("17")) {
            parameter = "sign=" + sign + "&time=" + time + "&do=autogetuuid&os=android&agent_id=" + params.get("agent_id") + "&placeid=" + params.get("placeid") + "&cplaceid="
                    + params.get("cplaceid") + "&adid=" + params.get("adid") + "&server_id=" + params.get("server_id") + "&reg_type=1&uuid=" + encryptUDID() + "&appid=" + appID + "&mtype=" + mtype;
        } else {
            parameter = "sign=" + sign + "&time=" + time + "&do=getuuid&os=android&uuid=" + encryptUDID() + "&appid=" + appID + "&mtype=" + mtype;
        }


        HttpCallResult result = this.callHttpRequestAndResponse(
                BASE_ACCOUNT_URL,
                "utf8", parameter, HttpUtility.HttpMethod.POST);
        transformsException(result);

        // 获取历史登录信息
        HistoryLoginResult historyLoginResult;

        // A body shorter than 10 characters, for example a 2-character one, counts as no history
        // and returns null rather than an empty list, so callers must handle null.
        if (result.result == null || result.result.length() < 10) {
            return null;
        }

        historyLoginResult = JsonUtility
                .createStrongObjectFromJSON(ReflectionUtils
                                .discoverType(HistoryLoginResult.class),
                        result.result);

        return historyLoginResult.getData();
    }


    /*设置邮箱

    * @para uname  用户名
    * @para 邮箱
    * @name  接口   bindemail
    * @para pwd
    * @return
    */
    public int bindMail(String userName, String passWord, String mail) throws Exception {

        long time = System.currentTimeMillis();
        // Here the KEY template is hashed as written, with no app id formatted into it, followed
        // by the time.
        String sign = MD5.getMD5String(KEY + time);
        String parameter = "sign=" + sign + "&time=" + time + "&do=bindemail&uname=" + Uri.encode(userName) + "&pwd=" + Uri.encode(passWord) + "&email=" + mail;

        HttpCallResult result = this.callHttpRequestAndResponse(
                BASE_ACCOUNT_URL,
                "utf8", parameter, HttpUtility.HttpMethod.POST);
        transformsException(result);

        // The body must be a bare integer; any other text, such as a JSON object, makes parseInt
        // throw NumberFormatException.
        return Integer.parseInt(result.result);
    }


    /*手机号注册

    * @para appid
    * @para sessID
    * @para passWord  密码
    * @para code  验证码
    * @name  接口   reg_phone
    * @return
    */
    public RegisterModel registerByPhone(String appid, String sessID, String passWord, String code) throws Exception {
        long time = System.currentTimeMillis();
        String sign = MD5.getMD5String(String.format(KEY, appid) + time);
        // Only pwd is URL-encoded; code and sessID are appended as given, with sessID sent as
        // phpsessid.
        String parameter = "sign=" + sign + "&time=" + time + "&do=reg_phone&os=android&uuid=" + encryptUDID() + "&pwd=" + Uri.encode(passWord) + "&code=" + code + "&phpsessid=" + sessID + "&appid=" + appid;

        HttpCallResult result = this.callHttpRequestAndResponse(
                BASE_ACCOUNT_URL,
                "utf8", parameter, HttpUtility.HttpMethod.POST);
        transformsException(result);
        return JsonUtility
                .createStrongObjectFromJSON(ReflectionUtils
                                .discoverType(RegisterModel.class),
                        result.result);
    }

}
