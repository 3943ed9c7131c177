/*
 * Abstract fluent builder for HTTP requests. Subclasses collect the url, tag, params, headers and
 * progress-dialog options into the protected fields, and build turns them into a RequestCall.
 * Every setter returns the builder, so calls can be chained in any order before build.
 */
package com.ds.gamesdk.net.http;

import android.app.Activity;

import java.util.Map;

/**
 * Base of the request builders; every chain call returns it.
 */
public abstract class HttpRequestBuilder {
    protected String url;
    protected Object tag;
    protected Map<String, String> params;
    protected Map<String, String> headers;
    protected Activity mActivity;
    protected boolean isShowprogressDia;
    protected boolean isTimeDelay;
    protected String diaMsg;

    public abstract HttpRequestBuilder url(String url);

    public abstract HttpRequestBuilder tag(Object tag);

    public abstract HttpRequestBuilder params(Map<String, String> params);

    public abstract HttpRequestBuilder addDo(String val);

    public abstract HttpRequestBuilder addParams(String key, String val);

    public abstract HttpRequestBuilder headers(Map<String, String> headers);

    public abstract HttpRequestBuilder addHeader(String key, String val);

    public abstract HttpRequestBuilder isShowprogressDia(boolean isShowprogressDia, Activity mActivity);

    public abstract HttpRequestBuilder isShowprogressDia(boolean isShowprogressDia, Activity mActivity, String msg);

    public abstract HttpRequestBuilder isTimeDelay(boolean isDelay);

    public abstract RequestCall build();
}
