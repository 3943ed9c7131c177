/*
 * A lazily created, synchronized singleton that returns a new PostFormBuilder on every call,
 * either with no url or preset to one of BaseService's two base addresses.
 */
package com.ds.gamesdk.net.http;

import com.ds.gamesdk.net.service.BaseService;

/**
 * Entry point of the request builders.
 */
public class HttpUtils {
    private static HttpUtils mInstance;

    public static synchronized HttpUtils getInstance() {
        if (mInstance == null) {
            mInstance = new HttpUtils();
        }
        return mInstance;
    }

    public PostFormBuilder post() {
        return new PostFormBuilder();
    }

    public PostFormBuilder postBASE_URL() {
        return new PostFormBuilder(BaseService.BASE_ACCOUNT_URL);
    }

    public PostFormBuilder postDATAS_URL() {
        return new PostFormBuilder(BaseService.DATAS_URL);
    }
}
