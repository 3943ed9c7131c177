/*
 * Requests a payment order from the pay server for the logged-in user. getOrder gathers game,
 * channel, user and purchase fields into a form map and signs it with an MD5 of the app key and
 * timestamp. It posts the map to BaseService.BASE_PAY_URL, reports the raw reply to the log server
 * and hands it to parseOrderResult, which turns the JSON reply into an Order. A separate RSA
 * helper builds a differently shaped signature from the same purchase data.
 */
package com.ds.game.sdk.order;

import android.app.Activity;

import com.ds.commom.Log;
import com.ds.game.sdk.DsPayParams;
import com.ds.game.sdk.MyDsSDK;
import com.ds.game.sdk.utils.DSHttpUtils;
import com.ds.game.sdk.utils.DSRSAUtils;
import com.ds.game.sdk.verify.DsUser;
import com.ds.gamesdk.base.CommonFunctionUtils;
import com.ds.gamesdk.net.service.BaseService;
import com.ds.gamesdk.net.service.SystemService;
import com.ds.gamesdk.net.status.DsBaseInfo;
import com.ds.gamesdk.net.utilss.MD5;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * The utils to get order id.
 *
 */
public class OrderUtils {

    public static final String ORDER_PUBKEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDtJvawWjhQhI+J3EnD3gvuh+t1zB4bOMW9PJUdk27YQDyiGVd42QdHLofdTN1yXKXYZR1Bmy4W1pZhucSoDdS7fGfkKHm3zRMsijNOiPWHg0spMEchI4YTlIC43iFVdzSPE/2sIZfrW/9MspXfuWqFySsTsf6c6qJc6A0bNKJhMwIDAQAB";

    public static final String ORDER_PRIKEY = "YOUR_ORDER_PRIVATE_KEY";

    private static final String TAG = "OrderUtils";

    /*
     * Get the order from the server.
     */
    public static Order getOrder(Activity activity , DsPayParams data) {
        // Any exception while building, posting or parsing is printed and ends in a null return,
        // the same result as having no logged-in user, so callers cannot tell the two apart.
        try{
            DsUser tokenInfo = MyDsSDK.getInstance().getUser();
            if(tokenInfo == null){
                Log.i("The user now not logined. the token is null");
                return null;
            }
            Map<String, String> params = new HashMap<String, String>();
            params.put("op", "get_oi");
            // Milliseconds since the epoch as decimal text; the same string is reused in the sign
            // below.
            params.put("time", System.currentTimeMillis() + "");//时间戳
            params.put("os", "android");

            params.put("gmi", DsBaseInfo.gAppId);//游戏ID
            params.put("agi",CommonFunctionUtils.getAgentId(activity));//代理id
            params.put("sti",CommonFunctionUtils.getSiteId(activity));//厂商id

            //支付参数
            params.put("oiM",data.getPrice()+"");//订单金额
            // These user reads rely on the null check above; the concatenation turns a null
            // username into the text "null".
            params.put("uri",MyDsSDK.getInstance().getUser().getUserID()+"");//用户ID
            params.put("urN",MyDsSDK.getInstance().getUser().getUsername()+"");//用户昵称
            params.put("rli", data.getRoleId());//角色ID
            params.put("rlN",data.getRoleName() );//角色名称
            params.put("srvri", data.getServerId());//服ID
            params.put("srvrN", data.getServerName());//服务器名称
            params.put("ext", data.getExtension());//透传参数
            params.put("prdti", data.getProductId());//产品ID
            params.put("prdtN", data.getProductName());//产品名称
            params.put("prdtD", data.getProductDesc());//产品描述

            params.put("lyi", DsBaseInfo.gChannelId);//渠道ID
            params.put("lyUri", MyDsSDK.getInstance().getUser().getSdkUserID());//渠道用户ID

            params.put("ratio",DSHttpUtils.getIntFromMateData(activity, "DS_RATIO")+"");//获取游戏比例

            // The sign hashes only the app key followed by the time text, e.g. key "abc" and time
            // "123" hash "abc123", so the server must rebuild it from those two values.
            String sign = MD5.getMD5String(DsBaseInfo.gAppKey + params.get("time"));
            params.put("sign", sign);
            Log.e(TAG, "getOrder: " + params);
            // The reply text is passed to parseOrderResult unchanged.
            String orderResult = DSHttpUtils.httpPost(BaseService.BASE_PAY_URL,params);
            Log.i("获取订单 The order result is : " + orderResult);

            SystemService.getInstance().upInfoToServerThread("OrderUtils","获取订单 The order result is : " + orderResult);

            return parseOrderResult(orderResult);
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    private static String generateSign(Activity  activity , DsUser token ,DsPayParams data) throws UnsupportedEncodingException {
        int userID = token.getUserID();
        String productID = data.getProductId();
        String productName = data.getProductName();
        String productDesc = data.getProductDesc();
        // Converted to cents, e.g. a price of 6 becomes 600.0; as a float it is appended with a
        // decimal point.
        float money = data.getPrice() * 100;//需要上传分，所以要* 100
        String roleID = data.getRoleId();
        String roleName = data.getRoleName();
        String serverID = data.getServerId();
        String serverName =data.getServerName();

        String extension = data.getExtension();
        String appID = DSHttpUtils.getIntFromMateData(activity,"DS_APP_ID") + "";
        StringBuffer sb = new StringBuffer();
        // Fields are joined as key=value pairs with &, but appID is appended with no key or
        // separator directly after the extension value.
        sb.append("userID=").append(userID)
                .append("&productID=").append(productID)
                .append("&productName=").append(productName)
                .append("&productDesc=").append(productDesc)
                .append("&money=").append(money)
                .append("&roleID=").append(roleID)
                .append("&roleName=").append(roleName)
                .append("&serverID=").append(serverID)
                .append("&serverName=").append(serverName)
                .append("&extension=").append(extension)
                .append(appID);
        // The whole string, separators included, is URL-encoded before RSA signing with
        // ORDER_PRIKEY, so a verifier must encode the same text the same way.
        String toSign = URLEncoder.encode(sb.toString(), "UTF-8");

        Log.d("The encoded getOrderID sign is " + toSign);
        String sign = DSRSAUtils.sign(toSign, OrderUtils.ORDER_PRIKEY,"UTF-8");
        Log.d("The getOrderID sign is " + sign);
        return sign;
    }

    /*
     * 解析订单信息
     * ret：错误错误，返回1是则能够拿到订单信息，否则需要弹窗提示；
     * msg：错误原因，提示用户即可；
     * data：订单的具体消息，包含订单id和透传参数；
     */
    private static Order parseOrderResult(String orderResult) {

        try{
        JSONObject jsonObj = new JSONObject(orderResult);
        // getInt and getString throw if ret or msg is missing, which lands in the catch and yields
        // null rather than an Order.
        int state = jsonObj.getInt("ret");
        String msg = jsonObj.getString("msg");
        // Any ret other than 1 is a failure: the state is reported to the server and an Order
        // holding only the code and message is returned for the caller to show.
        if(state != 1){
            SystemService.getInstance().upErrorToServer("OrderUtils","get order failed. the state is " + state);
            return new Order(state,msg);
        }else {
            JSONObject jsonData = jsonObj.getJSONObject("data");
            // On success, oi, extension and ntfUrl must all be present in data; otherwise the
            // JSONException leads to a null return.
            return new Order(state, jsonData.getString("oi"), jsonData.getString("extension"),jsonData.getString("ntfUrl"));
        }
        }catch (Exception e){
            e.printStackTrace();
        }

        return null;
    }
}
