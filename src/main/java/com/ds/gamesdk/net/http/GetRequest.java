/*
 * GET variant of HttpRequest whose build simply wraps itself in a RequestCall fixed to the GET
 * method, ready for execute.
 */
package com.ds.gamesdk.net.http;

import com.ds.gamesdk.net.net.HttpUtility;

import java.util.Map;

public class GetRequest extends HttpRequest {


    public GetRequest(String url, Object tag, Map<String, String> params, String mParameters, Map<String, String> headers) {
        super(url, tag, params, mParameters, headers);
    }

    @Override
    public RequestCall build() {
        return new RequestCall(this, HttpUtility.HttpMethod.GET);
    }

}
