// Working replacement written for this project: the part of the OkGo 3 API its callers use, on okhttp3.
package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * What every request shares: the url, the tag used to cancel it, the string params, and
 * {@link #execute(AbsCallback)}, which sends it through the shared client. A 404 or 5xx answer
 * fails without reaching convertResponse; any other answer goes to it. A cancelled request gets
 * no callback.
 */
public abstract class Request<T, R extends Request<T, R>> {

    private static Handler mainHandler;

    protected final String url;
    protected Object tag;
    protected final Map<String, String> params = new LinkedHashMap<>();

    public Request(String url) {
        this.url = url;
    }

    public R tag(Object tag) {
        this.tag = tag;
        return self();
    }

    /** Sets a param; the same key given again replaces the value. */
    public R params(String key, String value) {
        params.put(key, value);
        return self();
    }

    /** Builds the okhttp request from the url, tag and params. */
    protected abstract okhttp3.Request generateRequest();

    /** Accepts a callback of any body type, since callers chain it on requests whose T is not inferred. */
    public void execute(AbsCallback<?> callback) {
        enqueue(callback);
    }

    private <U> void enqueue(final AbsCallback<U> callback) {
        final Call call = OkGo.getInstance().getOkHttpClient().newCall(generateRequest());
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                deliver(call, callback, new Response<U>(null, e), false);
            }

            @Override
            public void onResponse(Call c, okhttp3.Response response) {
                try {
                    if (call.isCanceled()) return;
                    int code = response.code();
                    if (code == 404 || code >= 500) {
                        IOException e = new IOException("HTTP " + code + " " + response.message());
                        deliver(call, callback, new Response<U>(null, e), false);
                        return;
                    }
                    U body = callback.convertResponse(response);
                    deliver(call, callback, new Response<U>(body, null), true);
                } catch (Throwable e) {
                    deliver(call, callback, new Response<U>(null, e), false);
                } finally {
                    response.close();
                }
            }
        });
    }

    private <U> void deliver(final Call call, final AbsCallback<U> callback, final Response<U> result, final boolean success) {
        post(new Runnable() {
            @Override
            public void run() {
                if (call.isCanceled()) return;
                if (success) {
                    callback.onSuccess(result);
                } else {
                    callback.onError(result);
                }
                callback.onFinish();
            }
        });
    }

    @SuppressWarnings("unchecked")
    private R self() {
        return (R) this;
    }

    private static synchronized void post(Runnable runnable) {
        if (mainHandler == null) mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(runnable);
    }
}
