/*
 * Runs one HTTP request through OkHttp under a cache mode and turns the outcome into success or
 * error results for subclasses. prepareCache fills in the default cache key and mode, then loads a
 * usable cached entry or null. saveCache later reads that same key and mode. prepareRawCall must
 * run before requestNetworkAsync, because it creates the rawCall that gets enqueued.
 */
package com.lzy.okgo.cache.policy;

import android.graphics.Bitmap;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheEntity;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.db.CacheManager;
import com.lzy.okgo.exception.HttpException;
import com.lzy.okgo.request.base.Request;
import com.lzy.okgo.utils.HeaderParser;
import com.lzy.okgo.utils.HttpUtils;

import java.io.IOException;
import java.net.SocketTimeoutException;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.Response;

/**
 * Shared base for cache policies: holds the request, the live OkHttp call and the cached entry.
 * canceled and currentRetryCount are volatile because the enqueue callbacks read them on OkHttp's threads.
 */
public abstract class BaseCachePolicy<T> implements CachePolicy<T> {
    protected Callback<T> mCallback;
    protected CacheEntity<T> cacheEntity;
    protected Request<T, ? extends Request> request;
    protected Call rawCall;
    protected volatile boolean canceled;
    protected boolean executed;
    // number of retries done after socket timeouts
    protected volatile int currentRetryCount = 0;

    public BaseCachePolicy(Request<T, ? extends Request> request) {
        this.request = request;
    }

    // Loads the cached entry; an expired or incomplete entry is dropped
    @Override
    public CacheEntity<T> prepareCache() {
        // Without an explicit key, the key is the base URL joined with its URL parameters, so
        // requests with the same address and query share one cache entry.
        if (request.getCacheKey() == null)
            request.cacheKey(HttpUtils.createUrlFromParams(request.getBaseUrl(), request.getParams().urlParamsMap));
        // A missing mode counts as NO_CACHE, which skips the lookup here and makes saveCache store
        // nothing.
        if (request.getCacheMode() == null) request.cacheMode(CacheMode.NO_CACHE);
        CacheMode cacheMode = request.getCacheMode();
        if (cacheMode != CacheMode.NO_CACHE) {
            cacheEntity = (CacheEntity<T>) CacheManager.getInstance().get(request.getCacheKey());
            HeaderParser.addCacheHeaders(request, cacheEntity, cacheMode);
            if (cacheEntity != null && cacheEntity.checkExpire(cacheMode, request.getCacheTime(), System.currentTimeMillis())) {
                cacheEntity.setExpire(true);
            }
        }
        // Only an unexpired entry with both data and response headers survives; in every other
        // case the field and the result are null.
        if (cacheEntity == null || cacheEntity.isExpire() || cacheEntity.getData() == null
                || cacheEntity.getResponseHeaders() == null) {
            cacheEntity = null;
        }
        return cacheEntity;
    }

    // Creates the raw call only once; a call created after cancelling is cancelled right away
    public synchronized Call prepareRawCall() {
        // The executed flag makes a policy single use: a second call throws instead of building
        // another call.
        if (executed) throw HttpException.COMMON("Already executed!");
        executed = true;
        rawCall = request.getRawCall();
        if (canceled) {
            rawCall.cancel();
        }
        return rawCall;
    }

    protected void requestNetworkAsync() {
        rawCall.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                //如果超时则重试
                if (e instanceof SocketTimeoutException && currentRetryCount < request.getRetryCount()) {
                    currentRetryCount++;
                    rawCall = request.getRawCall();
                    if (canceled) {
                        rawCall.cancel();
                    } else {
                        rawCall.enqueue(this);
                    }
                } else if (!call.isCanceled()) {
                    com.lzy.okgo.model.Response<T> result = com.lzy.okgo.model.Response.error(false, call, null, e);
                    onError(result);
                }
            }

            @Override
            public void onResponse(Call call, final Response response) {
                int responseCode = response.code();
                // Only 404 and 5xx codes are treated as errors here. Other codes, including other
                // 4xx codes, go on to conversion and caching.
                if (responseCode == 404 || responseCode >= 500) {
                    com.lzy.okgo.model.Response<T> result = com.lzy.okgo.model.Response.error(false, call, response, HttpException.NET_ERROR());
                    onError(result);
                    return;
                }
                // Returning true from the hook skips conversion, caching and both result
                // callbacks.
                if (onAnalysisResponse(call, response)) return;
                try {
                    T body = request.getConverter().convertResponse(response);
                    // The cache is written before onSuccess. The catch turns any exception from
                    // the converter or from saving into an onError result.
                    saveCache(response.headers(), body);
                    com.lzy.okgo.model.Response<T> result = com.lzy.okgo.model.Response.success(false, body, call, response);
                    onSuccess(result);
                } catch (Throwable e) {
                    com.lzy.okgo.model.Response<T> result = com.lzy.okgo.model.Response.error(false, call, response, e);
                    onError(result);
                }
            }
        });
    }

    private void saveCache(Headers headers, T data) {
        CacheMode cacheMode = request.getCacheMode();
        // NO_CACHE mode and Bitmap bodies return before anything is built or removed.
        if (cacheMode == CacheMode.NO_CACHE) return;
        //构建缓存实体
        if (data instanceof Bitmap) return;
        CacheEntity<T> cache = HeaderParser.createCacheEntity(headers, data, cacheMode, request.getCacheKey());
        // A null entry from the header parser deletes the stored entry under this key, so an older
        // one is not read later.
        if (cache == null) CacheManager.getInstance().remove(request.getCacheKey());
        else CacheManager.getInstance().replace(request.getCacheKey(), cache);
    }

    protected void runOnUiThread(Runnable runnable) {
        OkGo.getInstance().getDelivery().post(runnable);
    }

    // Subclasses may handle the response themselves and return true
    public boolean onAnalysisResponse(Call call, Response response) {
        return false;
    }
}
