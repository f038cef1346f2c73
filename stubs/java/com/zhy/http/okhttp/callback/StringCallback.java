// Working replacement written for this project: the part of the OkHttpUtils 2.6 API its callers use, on okhttp3.
package com.zhy.http.okhttp.callback;

import okhttp3.Response;

/** Hands the response body to onResponse as a string. */
public abstract class StringCallback extends Callback<String> {

    @Override
    public String parseNetworkResponse(Response response, int id) throws Exception {
        return response.body().string();
    }
}
