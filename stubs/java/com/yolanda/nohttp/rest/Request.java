// Stand-in for the NoHttp library: small working replacement written from the app's calls.
package com.yolanda.nohttp.rest;

import com.yolanda.nohttp.FileBinary;
import com.yolanda.nohttp.RequestMethod;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 一个请求：地址、方法和参数（字符串或文件）。GET 的参数进查询串，POST 的参数进表单；
 * 由 NoHttp.startRequestSync 执行，parseResponse 把响应体转成结果类型。
 */
public abstract class Request<T> {
    private final String url;
    private final RequestMethod method;
    private final Map<String, Object> params = new LinkedHashMap<>();

    public Request(String url, RequestMethod method) {
        this.url = url;
        this.method = method;
    }

    public void add(String key, String value) {
        params.put(key, value);
    }

    public void add(String key, int value) {
        params.put(key, String.valueOf(value));
    }

    public void add(String key, FileBinary binary) {
        params.put(key, binary);
    }

    /** 不做缓存，任何模式都直接请求网络。 */
    public void setCacheMode(CacheMode cacheMode) {
    }

    public String getUrl() {
        return url;
    }

    public RequestMethod getRequestMethod() {
        return method;
    }

    /** 参数，值为 String 或 FileBinary。 */
    public Map<String, Object> getParams() {
        return params;
    }

    public abstract T parseResponse(byte[] body, String contentType);
}
