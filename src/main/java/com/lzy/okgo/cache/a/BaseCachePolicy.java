package com.lzy.okgo.cache.a;

import android.graphics.Bitmap;

import com.lzy.okgo.cache.CacheEntity;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.exception.HttpException;
import com.lzy.okgo.request.base.Request;

import java.io.IOException;
import java.net.SocketTimeoutException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.Response;

/**
 * Shared base for cache policies: holds the request, the live OkHttp call and the cached entry.
 * canceled and c are volatile because the enqueue callbacks read them on OkHttp's threads.
 */
public abstract class BaseCachePolicy<T> implements CachePolicy<T> {
    protected com.lzy.okgo.b.b<T> f;
    protected CacheEntity<T> cacheEntity;
    protected Request<T, ? extends Request> request;
    protected Call rawCall;
    protected volatile boolean canceled;
    protected boolean executed;
    // number of retries done after socket timeouts
    protected volatile int c = 0;

    public BaseCachePolicy(Request<T, ? extends Request> request) {
        this.request = request;
    }

    // Loads the cached entry; an expired or incomplete entry is dropped
    @Override
    public CacheEntity<T> a() {
        // With no cache key set, the key is built from the base URL plus the URL params.
        if (request.getCacheKey() == null)
            request.cacheKey(com.lzy.okgo.f.b.a(request.getBaseUrl(), request.getParams().urlParamsMap));
        // A null mode is stored as NO_CACHE, so no cache lookup happens.
        if (request.getCacheMode() == null) request.cacheMode(CacheMode.NO_CACHE);
        CacheMode cacheMode = request.getCacheMode();
        if (cacheMode != CacheMode.NO_CACHE) {
            cacheEntity = (CacheEntity<T>) com.lzy.okgo.d.b.c().a(request.getCacheKey());
            com.lzy.okgo.f.a_2.a(request, cacheEntity, cacheMode);
            if (cacheEntity != null && cacheEntity.checkExpire(cacheMode, request.getCacheTime(), System.currentTimeMillis())) {
                cacheEntity.setExpire(true);
            }
        }
        // Callers get null rather than an expired entry, even though the expire flag was just set.
        if (cacheEntity == null || cacheEntity.isExpire() || cacheEntity.getData() == null
                || cacheEntity.getResponseHeaders() == null) {
            cacheEntity = null;
        }
        return cacheEntity;
    }

    // Creates the raw call only once; a call created after cancelling is cancelled right away
    public synchronized Call b() {
        // A second call throws, so one policy instance runs at most one request.
        if (executed) throw HttpException.COMMON("Already executed!");
        executed = true;
        rawCall = request.getRawCall();
        // A cancel that arrived before the call existed is applied here.
        if (canceled) {
            rawCall.cancel();
        }
        return rawCall;
    }

    protected void c() {
        rawCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                //如果超时则重试
                if (e instanceof SocketTimeoutException && c < request.getRetryCount()) {
                    // Only socket timeouts are retried, up to getRetryCount times. An OkHttp Call
                    // can run only once, so each retry needs a new call, and rawCall is swapped so
                    // that cancel reaches it.
                    c++;
                    rawCall = request.getRawCall();
                    // A cancel during retry stops the retries without reporting a failure.
                    if (canceled) {
                        rawCall.cancel();
                    } else {
                        rawCall.enqueue(this);
                    }
                } else if (!call.isCanceled()) {
                    com.lzy.okgo.model.a_2<T> result = com.lzy.okgo.model.a_2.a(false, call, null, e);
                    b(result);
                }
            }

            @Override
            public void onResponse(Call call, final Response response) {
                int responseCode = response.code();
                // 404 and every 5xx skip conversion and caching and are reported as a network
                // error. For example, 503 fails here, but 400 goes on to the converter.
                if (responseCode == 404 || responseCode >= 500) {
                    com.lzy.okgo.model.a_2<T> result = com.lzy.okgo.model.a_2.a(false, call, response, HttpException.NET_ERROR());
                    b(result);
                    return;
                }
                // When the hook returns true, nothing below runs.
                if (a(call, response)) return;
                try {
                    T body = request.getConverter().a(response);
                    // The cache is written before success is delivered. A conversion or cache
                    // error goes to the failure path instead.
                    saveCache(response.headers(), body);
                    com.lzy.okgo.model.a_2<T> result = com.lzy.okgo.model.a_2.a(false, body, call, response);
                    a(result);
                } catch (Throwable e) {
                    com.lzy.okgo.model.a_2<T> result = com.lzy.okgo.model.a_2.a(false, call, response, e);
                    b(result);
                }
            }
        });
    }

    private void saveCache(Headers headers, T data) {
        CacheMode cacheMode = request.getCacheMode();
        if (cacheMode == CacheMode.NO_CACHE) return;
        //构建缓存实体
        if (data instanceof Bitmap) return;
        CacheEntity<T> cache = com.lzy.okgo.f.a_2.a(headers, data, cacheMode, request.getCacheKey());
        // A null entry removes any existing cache record under this key.
        if (cache == null) com.lzy.okgo.d.b.c().b(request.getCacheKey());
        else com.lzy.okgo.d.b.c().a(request.getCacheKey(), cache);
    }

    protected void a(Runnable runnable) {
        com.lzy.okgo.a_2.a().c().post(runnable);
    }

    // Subclasses may handle the response themselves and return true
    public boolean a(Call call, Response response) {
        return false;
    }
}
