/*
 * Plain carrier of everything a request needs: url, tag, params, headers, a parameter string, the
 * activity and the dialog flags, so that HttpRequest can be built from one object. Getters return
 * the stored references without copying, so changing a returned map changes the bean's own map.
 * Fields that are never set stay null or false.
 */
package com.ds.gamesdk.net.http;

import android.app.Activity;

import java.util.Map;

/**
 * What PostFormBuilder hands to its request.
 */
public class ParamsBean {
    private String url;
    private Activity mActivity;
    private Object tag;
    private Map<String, String> params;
    private Map<String, String> headers;
    /**
     * Copied into HttpRequest.mParameters as a separate string beside the params map.
     */
    private String mParameters;
    private boolean isShowprogressDia;
    private boolean isTimeDelay;
    private String diaMsg;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Activity getmActivity() {
        return mActivity;
    }

    public void setmActivity(Activity mActivity) {
        this.mActivity = mActivity;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public void setParams(Map<String, String> params) {
        this.params = params;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    /**
     * HttpRequest calls getmParameters by this name, so renaming it means changing that caller
     * too.
     */
    public String getmParameters() {
        return mParameters;
    }

    public void setmParameters(String mParameters) {
        this.mParameters = mParameters;
    }

    public boolean isShowprogressDia() {
        return isShowprogressDia;
    }

    public void setShowprogressDia(boolean showprogressDia) {
        isShowprogressDia = showprogressDia;
    }

    public boolean isTimeDelay() {
        return isTimeDelay;
    }

    public void setTimeDelay(boolean timeDelay) {
        isTimeDelay = timeDelay;
    }

    public String getDiaMsg() {
        return diaMsg;
    }

    public void setDiaMsg(String diaMsg) {
        this.diaMsg = diaMsg;
    }
}
