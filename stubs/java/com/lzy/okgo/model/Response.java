// Working replacement written for this project: the part of the OkGo 3 API its callers use, on okhttp3.
package com.lzy.okgo.model;

/** A request's outcome as handed to the callback: the converted body, or the exception that ended it. */
public final class Response<T> {

    private final T body;
    private final Throwable exception;

    public Response(T body, Throwable exception) {
        this.body = body;
        this.exception = exception;
    }

    public T body() {
        return body;
    }

    public Throwable getException() {
        return exception;
    }
}
