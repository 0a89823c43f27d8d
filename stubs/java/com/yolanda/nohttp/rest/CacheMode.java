// Stand-in for the NoHttp library: small working replacement written from the app's calls.
package com.yolanda.nohttp.rest;

/** 缓存模式；本替代品不做缓存，每次都请求网络。 */
public enum CacheMode {
    /**
     * The only mode here, while NoHttp offers several.
     */
    ONLY_REQUEST_NETWORK
}
