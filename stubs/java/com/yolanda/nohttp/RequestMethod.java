// Stand-in for the NoHttp library: small working replacement written from the app's calls.
package com.yolanda.nohttp;

/** HTTP 请求方法。 */
public enum RequestMethod {
    GET, POST
}
