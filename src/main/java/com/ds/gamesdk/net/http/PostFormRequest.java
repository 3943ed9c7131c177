/*
 * POST request that keeps the builder's file list and passes all other request data to HttpRequest
 * through a ParamsBean.
 */
package com.ds.gamesdk.net.http;

import java.util.ArrayList;
import java.util.List;

public class PostFormRequest extends HttpRequest {

    private List<PostFormBuilder.FileInput> files = new ArrayList<>();
    public PostFormRequest(ParamsBean paramsBean, List<PostFormBuilder.FileInput> files) {
        super(paramsBean);
        this.files = files;
    }

}
