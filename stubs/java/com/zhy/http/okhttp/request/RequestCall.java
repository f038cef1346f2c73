// Working replacement written for this project: the part of the OkHttpUtils 2.6 API its callers use, on okhttp3.
package com.zhy.http.okhttp.request;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * One built request. {@link #execute(Callback)} sends it through the shared client; onBefore runs
 * at once on the caller's thread, the result and then onAfter on the main thread. A cancelled
 * call gets no callback.
 */
public class RequestCall {

    private static Handler mainHandler;

    private final Request request;
    /**
     * This is always 0 here, because this stub's builders have no id(); the library passes on
     * whatever id the builder was given.
     */
    private final int id = 0;
    private Call call;
    private boolean canceled;

    public RequestCall(Request request) {
        this.request = request;
    }

    public <T> void execute(final Callback<T> callback) {
        callback.onBefore(request, id);
        final Call call;
        synchronized (this) {
            call = OkHttpUtils.getInstance().getOkHttpClient().newCall(request);
            this.call = call;
            if (canceled) call.cancel();
        }
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                deliverError(call, callback, e);
            }

            @Override
            public void onResponse(Call c, Response response) {
                try {
                    // A cancelled call ends here with no callback at all, unlike the library,
                    // which reports the cancel to onError as an IOException.
                    if (call.isCanceled()) return;
                    if (!response.isSuccessful()) {
                        deliverError(call, callback, new IOException("HTTP " + response.code() + " " + response.message()));
                        return;
                    }
                    deliverResult(call, callback, callback.parseNetworkResponse(response, id));
                } catch (Exception e) {
                    deliverError(call, callback, e);
                } finally {
                    response.close();
                }
            }
        });
    }

    public synchronized void cancel() {
        canceled = true;
        if (call != null) call.cancel();
    }

    private <T> void deliverResult(final Call call, final Callback<T> callback, final T result) {
        post(new Runnable() {
            @Override
            public void run() {
                if (call.isCanceled()) return;
                callback.onResponse(result, id);
                callback.onAfter(id);
            }
        });
    }

    private <T> void deliverError(final Call call, final Callback<T> callback, final Exception e) {
        post(new Runnable() {
            @Override
            public void run() {
                if (call.isCanceled()) return;
                callback.onError(call, e, id);
                callback.onAfter(id);
            }
        });
    }

    private static synchronized void post(Runnable runnable) {
        if (mainHandler == null) mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(runnable);
    }
}
