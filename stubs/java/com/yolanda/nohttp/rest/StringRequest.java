// Stand-in for the NoHttp library: small working replacement written from the app's calls.
package com.yolanda.nohttp.rest;

import com.yolanda.nohttp.RequestMethod;

import java.nio.charset.Charset;

/** 结果为文本的请求：按响应头的 charset（默认 UTF-8）解码响应体。 */
public class StringRequest extends Request<String> {

    public StringRequest(String url, RequestMethod method) {
        super(url, method);
    }

    @Override
    public String parseResponse(byte[] body, String contentType) {
        String charset = "UTF-8";
        if (contentType != null && contentType.toLowerCase().contains("charset=")) {
            charset = contentType.substring(contentType.toLowerCase().indexOf("charset=") + 8).split(";")[0].trim();
        }
        return new String(body, Charset.forName(charset));
    }
}
