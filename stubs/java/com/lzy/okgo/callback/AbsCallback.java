// Working replacement written for this project: the part of the OkGo 3 API its callers use, on okhttp3.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;

/**
 * Receives one request's outcome. convertResponse runs on the network thread; onSuccess or
 * onError, then onFinish, run on the main thread.
 */
public abstract class AbsCallback<T> {

    /** Turns the raw response into the body; a throw makes the request fail with that exception. */
    public abstract T convertResponse(okhttp3.Response response) throws Throwable;

    public abstract void onSuccess(Response<T> response);

    public void onError(Response<T> response) {
        Throwable e = response.getException();
        if (e != null) e.printStackTrace();
    }

    public void onFinish() {
    }
}
