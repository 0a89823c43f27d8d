// Stand-in for the NoHttp library: small working replacement written from the app's calls.
package com.yolanda.nohttp;

import com.yolanda.nohttp.download.DownloadQueue;
import com.yolanda.nohttp.download.DownloadRequest;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;
import com.yolanda.nohttp.rest.StringRequest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 创建请求，并用 HttpURLConnection 同步执行：GET 参数拼到查询串，POST 参数写成
 * application/x-www-form-urlencoded 表单，有文件参数时写成 multipart/form-data。
 */
public class NoHttp {
    private static final String BOUNDARY = "----NoHttpFormBoundary7d91a3";

    public static Request<String> createStringRequest(String url, RequestMethod method) {
        return new StringRequest(url, method);
    }

    public static DownloadQueue newDownloadQueue() {
        return new DownloadQueue();
    }

    public static DownloadRequest createDownloadRequest(String url, RequestMethod method, String fileFolder,
                                                        String fileName, boolean isRange, boolean isDeleteOld) {
        return new DownloadRequest(url, method, fileFolder, fileName, isRange, isDeleteOld);
    }

    /** 在调用线程上执行请求（不要在主线程调用）；出错时返回带异常的 Response，不抛出。 */
    public static <T> Response<T> startRequestSync(Request<T> request) {
        HttpURLConnection connection = null;
        try {
            Map<String, Object> params = request.getParams();
            boolean post = request.getRequestMethod() == RequestMethod.POST;
            boolean multipart = hasFile(params);
            String url = request.getUrl();
            String form = encodeForm(params);
            if (!post && form.length() > 0) {
                url += (url.contains("?") ? "&" : "?") + form;
            }
            // No cookies or extra request headers are set here, whereas NoHttp keeps a cookie
            // store and sends its saved cookies with each request.
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Both timeouts are fixed here, while NoHttp lets each request and its global
            // configuration set them.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(30000);
            connection.setRequestMethod(request.getRequestMethod().name());
            if (post) {
                connection.setDoOutput(true);
                if (multipart) {
                    connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
                    try (OutputStream out = connection.getOutputStream()) {
                        writeMultipart(out, params);
                    }
                } else {
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(form.getBytes("UTF-8"));
                    }
                }
            }
            int code = connection.getResponseCode();
            InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            byte[] body = in != null ? readAll(in) : new byte[0];
            return new Response<>(code, request.parseResponse(body, connection.getContentType()), null);
        } catch (Exception e) {
            return new Response<>(-1, null, e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static boolean hasFile(Map<String, Object> params) {
        for (Object value : params.values()) {
            if (value instanceof FileBinary) {
                return true;
            }
        }
        return false;
    }

    private static String encodeForm(Map<String, Object> params) throws IOException {
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            if (entry.getValue() instanceof String) {
                if (form.length() > 0) {
                    form.append('&');
                }
                form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode((String) entry.getValue(), "UTF-8"));
            }
        }
        return form.toString();
    }

    private static void writeMultipart(OutputStream out, Map<String, Object> params) throws IOException {
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            StringBuilder head = new StringBuilder("--").append(BOUNDARY).append("\r\n")
                    .append("Content-Disposition: form-data; name=\"").append(entry.getKey()).append('"');
            if (entry.getValue() instanceof FileBinary) {
                File file = ((FileBinary) entry.getValue()).getFile();
                String type = URLConnection.guessContentTypeFromName(file.getName());
                head.append("; filename=\"").append(file.getName()).append("\"\r\n")
                        .append("Content-Type: ").append(type != null ? type : "application/octet-stream").append("\r\n\r\n");
                out.write(head.toString().getBytes("UTF-8"));
                try (InputStream in = new FileInputStream(file)) {
                    out.write(readAll(in));
                }
            } else {
                head.append("\r\n\r\n").append(entry.getValue());
                out.write(head.toString().getBytes("UTF-8"));
            }
            out.write("\r\n".getBytes("UTF-8"));
        }
        out.write(("--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            bytes.write(buffer, 0, n);
        }
        in.close();
        return bytes.toByteArray();
    }
}
