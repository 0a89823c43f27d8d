package com.jalravio.fashionear.upload;

import com.android.volley.toolbox.HurlStack;

/**
 * 上传用的 HTTP 栈：multipart/form-data 请求体由 MultiPartStringRequest 生成
 * （getBodyContentType 带 boundary，getBody 是整个请求体），HurlStack 原样发送。
 */
public class MultiPartStack extends HurlStack {
}
