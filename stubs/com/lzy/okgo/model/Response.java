// Stands in for OkGo's Response (com.lzy.okgo.model.Response): the body and HTTP status of a finished request.
package com.lzy.okgo.model;

public class Response<T> {
    private final T body;
    private final int code;

    public Response(T body, int code) {
        this.body = body;
        this.code = code;
    }

    /** The body; null when the request failed before a response came. */
    public T body() {
        return body;
    }

    /** The HTTP status code, or -1 when no response came. */
    public int code() {
        return code;
    }
}
