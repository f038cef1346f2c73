// Working replacement written for this project: the part of the OkHttpUtils 2.6 API its callers use, on okhttp3.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

/** What GET and POST requests share: the url, the tag used to cancel them and the string params. */
public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder<T>> {

    protected String url;
    protected Object tag;
    protected final Map<String, String> params = new LinkedHashMap<>();

    public T url(String url) {
        this.url = url;
        return self();
    }

    public T tag(Object tag) {
        this.tag = tag;
        return self();
    }

    public T addParams(String key, String value) {
        params.put(key, value);
        return self();
    }

    /** Adds every entry of {@code params}; a key given twice keeps the last value. */
    public T params(Map<String, String> params) {
        if (params != null) this.params.putAll(params);
        return self();
    }

    public abstract RequestCall build();

    @SuppressWarnings("unchecked")
    private T self() {
        return (T) this;
    }
}
