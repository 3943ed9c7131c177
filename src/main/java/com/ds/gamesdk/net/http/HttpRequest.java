/*
 * Holds a request's url, parameters, headers, tag and method in package-private fields for
 * RequestCall to read. build hands this object and the chosen method to a new RequestCall.
 */
package com.ds.gamesdk.net.http;

import com.ds.gamesdk.net.net.HttpUtility;

import java.util.Map;

/**
 * A built request: url, parameters and method, read by RequestCall.
 */
public class HttpRequest {
    String url;
    Object tag;
    Map<String, String> params;
    String mParameters;
    Map<String, String> headers;
    ParamsBean paramsBean;
    HttpUtility.HttpMethod method;

    /**
     * This form starts with an empty ParamsBean, so nothing read from paramsBean reflects the
     * values passed here.
     */
    public HttpRequest(String url, Object tag, Map<String, String> params, String mParameters, Map<String, String> headers) {
        this.url = url;
        this.tag = tag;
        this.params = params;
        this.mParameters = mParameters;
        this.headers = headers;
        this.paramsBean = new ParamsBean();
    }

    /**
     * Values are copied out of the bean once, at construction. A later setter call on the bean is
     * not seen here, though both objects still point at the same maps.
     */
    public HttpRequest(ParamsBean paramsBean) {
        this.paramsBean = paramsBean;
        this.url = paramsBean.getUrl();
        this.tag = paramsBean.getTag();
        this.params = paramsBean.getParams();
        this.mParameters = paramsBean.getmParameters();
        this.headers = paramsBean.getHeaders();
    }

    /**
     * If this is never called, build passes a null method.
     */
    public HttpRequest setMethod(HttpUtility.HttpMethod method) {
        this.method = method;
        return this;
    }

    public RequestCall build() {
        return new RequestCall(this, method);
    }
}
