/*
 * Fluent builder for form POST requests: parameters accumulate in a map seeded with signed device
 * and app fields on first use. build copies the url, activity, tag, map, headers, encoded string,
 * dialog and delay flags into a ParamsBean for a PostFormRequest and returns its RequestCall. The
 * url must be set, through the constructor or url(), before the first addDo or addParams, since
 * initParams compares it.
 */
package com.ds.gamesdk.net.http;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.ds.game.sdk.utils.DSHttpUtils;
import com.ds.gamesdk.base.CommonFunctionUtils;
import com.ds.gamesdk.net.net.HttpUtility;
import com.ds.gamesdk.net.service.BaseService;
import com.ds.gamesdk.net.status.DsBaseInfo;
import com.ds.gamesdk.net.utilss.MD5;
import com.ds.gamesdk.statistics.util.Util;
import com.ds.gamesdk.utils.SystemUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

public class PostFormBuilder  extends  HttpRequestBuilder{
    private List<FileInput> files = new ArrayList<>();
    private ParamsBean paramsBean;
    private String mParameters;
    /**
     * Default loading-dialog text, replaced only by the three-argument isShowprogressDia.
     */
    private  String msg="加载中...";
    public PostFormBuilder(){

    }
    public PostFormBuilder(String url) {
        this.url = url;
    }

    @Override
    public PostFormBuilder url(String url)
    {
        this.url = url;
        return this;
    }
    @Override
    public PostFormBuilder tag(Object tag)
    {
        this.tag = tag;
        return this;
    }
    @Override
    public PostFormBuilder params(Map<String, String> params)
    {
        this.params = params;
        return this;
    }
    @Override
    public HttpRequestBuilder addDo(String val) {
        if(params==null){
            initParams();
        }
        // An empty or null action leaves do unset, but the common fields are still created.
        if(!TextUtils.isEmpty(val)){
            params.put("do", val);
        }
        return this;
    }

    private void initParams() {
        String appid = DsBaseInfo.gAppId;
        // Time is in whole seconds here, and the same value feeds both sign and time, so a request
        // at 12345 s carries time=12345 and the MD5 of the app key followed by 12345.
        long time = System.currentTimeMillis() / 1000;
        String sign = MD5.getMD5String(DsBaseInfo.gAppKey + time);
        if (url.equals(BaseService.Login_Pay_Type)) {
            sign = MD5.getMD5String(appid + time + DsBaseInfo.gChannelId);
        }
        params = new IdentityHashMap<>();
        // String concatenation turns a null OAID into the text null rather than omitting the
        // field.
        params.put("oaid", "" +DsBaseInfo.OAID);
        // The sent appid is read from manifest metadata DS_APP_ID, while the Login_Pay_Type
        // signature above uses DsBaseInfo.gAppId.
        int appId = DSHttpUtils.getIntFromMateData(DsBaseInfo.gContext, "DS_APP_ID");
        params.put("appid", appId + "");
        params.put("placeid", CommonFunctionUtils.getSiteId(DsBaseInfo.gContext));
        params.put("agent_id", CommonFunctionUtils.getAgentId(DsBaseInfo.gContext));
        // version and sdkversion both carry the same SDK version string.
        params.put("version",  DsBaseInfo.DsSdkVersion);
        params.put("sign", sign);
        params.put("time", time + "");
        params.put("sdkversion", DsBaseInfo.DsSdkVersion);
        params.put("os", "android");

        params.put("devicebrand", SystemUtil.getDeviceBrand());
        params.put("model", SystemUtil.getSystemModel());
        params.put("systemversion", SystemUtil.getSystemVersion());
        params.put("mnos", SystemUtil.getNetwordType(DsBaseInfo.gContext) + "");
        params.put("mtype", DsBaseInfo.gChannelId);
        try {
            // Falls back to the raw device parameters when encryptUDID throws.
            params.put("uuid", BaseService.encryptUDID());
        }catch (Exception e){
            params.put("uuid", Util.getDeviceParams(DsBaseInfo.gContext));
        }
    }

    @Override
    public PostFormBuilder addParams(String key, String val)
    {
        if(params==null){
            initParams();
        }
        params.put(key, val);
        return this;
    }

    @Override
    public PostFormBuilder headers(Map<String, String> headers)
    {
        this.headers = headers;
        return this;
    }

    @Override
    public PostFormBuilder addHeader(String key, String val)
    {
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
        // If no parameter was ever added, mParameters keeps its previous value, which is null
        // before any earlier build.
        if(params != null){
            mParameters = appendParams(url,params);
        }
        paramsBean =new ParamsBean();
        paramsBean.setUrl(url);
        paramsBean.setmActivity(mActivity);
        paramsBean.setTag(tag);
        paramsBean.setParams(params);
        paramsBean.setHeaders(headers);
        paramsBean.setmParameters(mParameters);
        paramsBean.setShowprogressDia(isShowprogressDia);
        paramsBean.setTimeDelay(isTimeDelay);
        paramsBean.setDiaMsg(msg);
        // The files list is passed as is, so the request shares this builder's list.
        return new PostFormRequest(paramsBean,files).setMethod(HttpUtility.HttpMethod.POST).build();
    }

    private String appendParams(String url, Map<String, String> params) {
        StringBuilder mParameters = new StringBuilder();
        if (params != null && !params.isEmpty()) {
            for (String key : params.keySet()) {
                // Keys are appended raw and values URI-encoded, joined with & and the trailing &
                // removed; do=login and type=1 give do=login&type=1, in map iteration order.
                mParameters.append(key).append("=").append(Uri.encode(params.get(key))).append("&");
            }
        }
        if (mParameters.length() > 0) {
            mParameters.deleteCharAt(mParameters.length() - 1);
        }
        return mParameters.toString();
    }

    public static class FileInput
    {
        public String key;
        public String filename;
        public File file;

        public FileInput(String name, String filename, File file)
        {
            this.key = name;
            this.filename = filename;
            this.file = file;
        }

    }


    @Override
    public HttpRequestBuilder isShowprogressDia(boolean isShowprogressDia, Activity mActivity) {
        this.isShowprogressDia = isShowprogressDia;
        this.mActivity = mActivity;
        return this;
    }
    @Override
    public HttpRequestBuilder isShowprogressDia(boolean isShowprogressDia,Activity mActivity,String diaMsg) {
        this.isShowprogressDia = isShowprogressDia;
        this.mActivity = mActivity;
        // Sets the message read by build, so this call must come before build to affect the
        // dialog.
        this.msg = diaMsg;
        return this;
    }

    @Override
    public HttpRequestBuilder isTimeDelay(boolean isDelay) {
        this.isTimeDelay = isDelay;
        return this;
    }
}
