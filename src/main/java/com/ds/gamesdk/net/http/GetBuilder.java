/*
 * Fluent builder for GET requests: the first addDo or addParams fills the map with signed common
 * fields, later calls add to it, and build encodes the map into a query string and hands it to a
 * GetRequest, which yields the RequestCall to execute. The url must be set before the first added
 * parameter, because initParams compares it.
 */
package com.ds.gamesdk.net.http;

import android.app.Activity;
import android.net.Uri;

import com.ds.gamesdk.base.CommonFunctionUtils;
import com.ds.gamesdk.net.net.HttpUtility;
import com.ds.gamesdk.net.service.BaseService;
import com.ds.gamesdk.net.status.DsBaseInfo;
import com.ds.gamesdk.net.utilss.MD5;
import com.ds.gamesdk.statistics.util.Util;
import com.ds.gamesdk.utils.SystemUtil;

import java.util.IdentityHashMap;
import java.util.Map;

public class GetBuilder extends HttpRequestBuilder {

    @Override
    public GetBuilder url(String url) {
        this.url = url;
        return this;
    }

    @Override
    public GetBuilder tag(Object tag) {
        this.tag = tag;
        return this;
    }

    @Override
    public GetBuilder params(Map<String, String> params) {
        this.params = params;
        return this;
    }
    @Override
    public HttpRequestBuilder addDo(String val) {
        if(params==null){
            initParams();
        }
        // The map is an IdentityHashMap, so keys match by reference; literal keys such as "do"
        // replace the earlier value, while an equal but separately built String adds a second
        // entry.
        params.put("do", val);
        return this;
    }

    @Override
    public GetBuilder addParams(String key, String val)
    {
        if(params==null){
            initParams();
        }
        params.put(key, val);
        return this;
    }

    private void initParams()  {
        String appid = DsBaseInfo.gAppId;
        // Time is in milliseconds here, unlike the seconds used by the POST builder, and the same
        // value goes into both sign and time.
        long time = System.currentTimeMillis();
        String sign = MD5.getMD5String(DsBaseInfo.gAppKey + time);
        // For the Login_Pay_Type url the signature covers appid, time and channel id instead of
        // the app key and time.
        if (url.equals(BaseService.Login_Pay_Type)) {
            sign = MD5.getMD5String(appid + time + DsBaseInfo.gChannelId);
        }
        // A map supplied through params() skips this method entirely, so it is sent without these
        // common fields.
        params = new IdentityHashMap<>();
        params.put("sign", sign);
        params.put("time", time + "");
        params.put("appid", appid);
        params.put("os", "android");
        params.put("placeid", CommonFunctionUtils.getSiteId(DsBaseInfo.gContext));
        params.put("agent_id", CommonFunctionUtils.getAgentId(DsBaseInfo.gContext));
        params.put("sdkversion", DsBaseInfo.DsSdkVersion);
        params.put("mtype", DsBaseInfo.gChannelId);
        params.put("devicebrand", SystemUtil.getDeviceBrand());
        params.put("model", SystemUtil.getSystemModel());
        params.put("systemversion", SystemUtil.getSystemVersion());
        params.put("mnos", SystemUtil.getNetwordType(DsBaseInfo.gContext) + "");
        // If encryptUDID throws, the raw device parameters are sent as uuid instead.
        try {
            params.put("uuid", BaseService.encryptUDID());
        }catch (Exception e){
            params.put("uuid", Util.getDeviceParams(DsBaseInfo.gContext));
        }
    }

    @Override
    public GetBuilder headers(Map<String, String> headers) {
        this.headers = headers;
        return this;
    }

    @Override
    public GetBuilder addHeader(String key, String val) {
        if (this.headers == null)
        {
            headers = new IdentityHashMap<>();
        }
        headers.put(key, val);
        return this;
    }

    @Override
    public  RequestCall build()
    {
        String mParameters = "";
        // Without any parameters the query string stays empty.
        if (params != null) {
            mParameters = appendParams(params);
        }
        return new GetRequest(url, tag, params, mParameters, headers).setMethod(HttpUtility.HttpMethod.GET).build();
    }

    private String appendParams(Map<String, String> params){
        StringBuilder mParameters = new StringBuilder();
        if (params != null && !params.isEmpty()) {
            for (String key : params.keySet()) {
                // Only values are URI-encoded and keys are appended raw; entries follow the map's
                // iteration order, so do=login and uname "a b" give do=login&uname=a%20b with the
                // pairs in either order.
                mParameters.append(key).append("=").append(Uri.encode(params.get(key))).append("&");
            }
        }
        if (mParameters.length() > 0) {
            mParameters.deleteCharAt(mParameters.length() - 1);
        }
        return mParameters.toString();
    }

    @Override
    public HttpRequestBuilder isShowprogressDia(boolean isShowprogressDia,Activity mActivity) {
        this.mActivity = mActivity;
        this.isShowprogressDia = isShowprogressDia;
      return this;
    }
    @Override
    public HttpRequestBuilder isShowprogressDia(boolean isShowprogressDia, Activity mActivity, String msg) {
        this.mActivity = mActivity;
                this.isShowprogressDia = isShowprogressDia;
                     diaMsg = msg;
        return this;
    }
    @Override
    public HttpRequestBuilder isTimeDelay(boolean isDelay) {
        isTimeDelay = isDelay;
        return this;
    }
}
