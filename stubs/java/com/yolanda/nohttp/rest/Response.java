// Stand-in for the NoHttp library: small working replacement written from the app's calls.
package com.yolanda.nohttp.rest;

/** 一次请求的结果：HTTP 状态码和解析后的响应体，或请求失败时的异常。 */
public class Response<T> {
    private final int responseCode;
    private final T result;
    private final Exception exception;

    public Response(int responseCode, T result, Exception exception) {
        this.responseCode = responseCode;
        this.result = result;
        this.exception = exception;
    }

    public T get() {
        return result;
    }

    public int responseCode() {
        return responseCode;
    }

    /** 收到了服务器的响应（任何状态码）即为成功；网络或读写出错时为 false。 */
    public boolean isSucceed() {
        return exception == null;
    }

    public Exception getException() {
        return exception;
    }
}
