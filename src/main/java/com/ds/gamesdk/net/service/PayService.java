/*
 * Builds payment requests: order creation for Alipay, UnionPay and WeChat against BASE_PAY_URL, an
 * order-result lookup against the account endpoint, and fetching login and payment option flags
 * from Login_Pay_Type. Order methods sign like the account calls, with the app id formatted into
 * KEY plus a millisecond time, while the two flag methods hash app id, a time in seconds and
 * mtype. Results come back in three shapes: a raw string, an int parsed from the body, or an
 * AlipayOrderResult parsed from JSON.
 */
package com.ds.gamesdk.net.service;

import com.ds.commom.Log;
import com.ds.gamesdk.net.model.AlipayOrderResult;
import com.ds.gamesdk.net.net.HttpCallResult;
import com.ds.gamesdk.net.net.HttpUtility;
import com.ds.gamesdk.net.utilss.MD5;
import com.ds.gamesdk.net.utilss.json.JsonUtility;
import com.ds.gamesdk.net.utilss.reflection.ReflectionUtils;

import org.json.JSONObject;

public class PayService extends BaseService {

    /*支付宝-根路径 alipay_aop

     * @para orderid  订单号
     * @para paymoney 金额尽量控制在小数后两位内
     * @return orderString, 无结果时为 null
     */

    public String alipayUpload(String game_appid, String game_app_key, String serverid, String paymoney,String username,String agentid,String org_name,String orderid,String placeid) throws Exception {
        Log.i("demo","alipayUpload--");
        long time = System.currentTimeMillis();
        String sign = MD5.getMD5String(String.format(KEY, game_appid) + time);

        // Unlike the UnionPay and WeChat calls, this sends orderid under its own name and no
        // corpsid; no value here is URL-encoded.
        String parameter = "sign=" + sign + "&do=alipay_aop&appid=" + game_appid + "&serverid=" + serverid + "&os=android&paymoney=" + paymoney + "&username=" + username + "&agentid=" + agentid
                +"&orderid=" + orderid
                +"&placeid=" + placeid
                +"&time=" + time;

        Log.i("alipayUpload--parameter : " + parameter);

        HttpCallResult result = this.callHttpRequestAndResponse(
                BASE_PAY_URL,
                "utf8", parameter, HttpUtility.HttpMethod.POST);
        Log.i("alipayUpload--result.result : " + result.result);
        String orderString = null;
        // Instead of transformsException, the body is accepted only when it starts with {"ret, so
        // any other body leaves orderString null; optString returns an empty string when the key
        // is absent, so a matching body without orderString yields "" rather than null.
        if (result != null && result.result != null && result.result.startsWith("{\"ret")) {
            JSONObject jsonObject = new JSONObject(result.result);
             orderString = jsonObject.optString("orderString");
        }

        return orderString;

    }

    //银联-插件
    public AlipayOrderResult UpmpUpload(String game_appid, String game_app_key, String serverid, String paymoney,String username,String agentid,String org_name,String orderid,String placeid)  throws Exception{
        long time = System.currentTimeMillis();
        String sign = MD5.getMD5String(String.format(KEY, game_appid) + time);
        // Here the order id travels as ext and org_name as corpsid.
        String parameter = "sign=" + sign + "&do=unionpay&appid=" + game_appid + "&serverid=" + serverid + "&os=android&paymoney=" + paymoney + "&username=" + username + "&agentid=" + agentid
                +"&corpsid=" + org_name
                +"&ext=" + orderid
                +"&placeid=" + placeid
                +"&time=" + time;

        HttpCallResult result = this.callHttpRequestAndResponse(
                BASE_PAY_URL,
                "utf8", parameter, HttpUtility.HttpMethod.POST);
        transformsException(result);
        return JsonUtility
                .createStrongObjectFromJSON(ReflectionUtils
                                .discoverType(AlipayOrderResult.class),
                        result.result);
    }


    /**
     *     查询订单结果
     * @param orderid
     * @return
     * @throws Exception
     */
    public int getPayResult(String orderid)  throws Exception{
        long time = System.currentTimeMillis();
        // The sign hashes KEY unformatted, and the request goes to BASE_ACCOUNT_URL rather than
        // BASE_PAY_URL.
        String sign = MD5.getMD5String(KEY + time);
        String parameter = "sign=" + sign + "&time=" + time + "&do=getorderresult&orderid=" + orderid ;
        HttpCallResult result = this.callHttpRequestAndResponse(
                BASE_ACCOUNT_URL,
                "utf8", parameter, HttpUtility.HttpMethod.POST);

        transformsException(result);
        // The order state must come back as a bare integer, or parseInt throws.
        return Integer.parseInt(result.result);
    }

    //微信 - 根路径
    public AlipayOrderResult wechatUpload(String game_appid, String game_app_key, String serverid, String paymoney,String username,String agentid,String org_name,String orderid,String placeid)  throws Exception{
        long time = System.currentTimeMillis();
        String sign = MD5.getMD5String(String.format(KEY, game_appid) + time);
        // Same fields as UpmpUpload but with do=wft_wx; both responses are parsed into
        // AlipayOrderResult.
        String parameter = "sign=" + sign + "&do=wft_wx&appid=" + game_appid + "&serverid=" + serverid + "&os=android&paymoney=" + paymoney + "&username=" + username + "&agentid=" + agentid
                +"&corpsid=" + org_name
                +"&ext=" + orderid
                +"&placeid=" + placeid
                +"&time=" + time;
        Log.i("parameter : " + parameter);
        HttpCallResult result = this.callHttpRequestAndResponse(
                BASE_PAY_URL,
                "utf8", parameter, HttpUtility.HttpMethod.POST);
        transformsException(result);
        return JsonUtility
                .createStrongObjectFromJSON(ReflectionUtils
                                .discoverType(AlipayOrderResult.class),
                        result.result);
    }

    /**
     * 获取支付方式的图标值
     *
     * @param APPID APPID
     * @return
     */
    public String getChargePlatformFlag(String APPID, String mtype, String uname, String agent_id, String site_id) {
        // Time here is in seconds and the sign is MD5 of APPID, time and mtype joined, for example
        // APPID "5", time 123 and mtype "a" hash the text "5123a".
        long time = System.currentTimeMillis() / 1000;
        String sign = MD5.getMD5String(APPID + time + mtype);

        String parameter = "sign=" + sign + "&do=pay"+"&appid="+APPID+"&platform="+mtype+"&time="+time+"&uname="+uname+"&agent_id="+agent_id+"&site_id="+site_id;
        // The full URL and body are reported through SystemService before the request and the raw
        // result after it; no status check is made, and result.result is returned as is.
        SystemService.getInstance().upInfoToServer(this.getClass().toString(), "getChargePlatformFlag url : "+Login_Pay_Type + " :parameter : " + parameter);
        HttpCallResult result = this.callHttpRequestAndResponse(
                Login_Pay_Type,
                "utf8", parameter, HttpUtility.HttpMethod.POST);
        SystemService.getInstance().upInfoToServer(this.getClass().toString(), "getChargePlatformFlag result : "+result.result);
        return result.result;
    }

    /*
    获取登入方式的图标值
    */
    public String getLoginPlatformFlag(String APPID, String mtype, String agent_id, String site_id) {
        // Mirrors getChargePlatformFlag with do=login, no uname, and no reporting through
        // SystemService.
        long time = System.currentTimeMillis() / 1000;
        String sign = MD5.getMD5String(APPID + time + mtype);
        String parameter = "sign=" + sign + "&do=login"+"&appid="+APPID+"&platform="+mtype+"&time="+time+"&agent_id="+agent_id+"&site_id="+site_id;


        HttpCallResult result = this.callHttpRequestAndResponse(
                Login_Pay_Type,
                "utf8", parameter, HttpUtility.HttpMethod.POST);
        return result.result;
    }
}
