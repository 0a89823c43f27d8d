/*
 * Volley request whose body is assembled in memory as multipart/form-data from a map of text
 * fields and a map of files. Both maps are filled through addStringUpload and addFileUpload before
 * the request is queued. getBodyContentType announces the same boundary that getBody writes
 * between parts, and the response bytes are decoded with the charset from the headers and handed
 * to the listener.
 */
package com.jalravio.fashionear.upload;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLConnection;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

/**
 * 以 multipart/form-data 提交字符串参数和文件的 Volley 请求，返回字符串结果
 */
public class MultiPartStringRequest extends Request<String> implements MultiPartRequest {

    /**
     * The boundary is fixed once per class load by appending the time, so every request in a
     * process shares it; it must not occur inside any part's content.
     */
    private static final String BOUNDARY = "----FashionEarFormBoundary" + System.currentTimeMillis();
    private final Response.Listener<String> mListener;
    /**
     * A repeated parameter name replaces the earlier entry, and HashMap iteration decides the
     * order of parts within each group.
     */
    private final Map<String, File> mFileUploads = new HashMap<>();
    private final Map<String, String> mStringUploads = new HashMap<>();

    public MultiPartStringRequest(int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        mListener = listener;
    }

    @Override
    public void addFileUpload(String param, File filePath) {
        mFileUploads.put(param, filePath);
    }

    @Override
    public void addStringUpload(String param, String contentBody) {
        mStringUploads.put(param, contentBody);
    }

    @Override
    public Map<String, File> getFileUploads() {
        return mFileUploads;
    }

    @Override
    public Map<String, String> getStringUploads() {
        return mStringUploads;
    }

    @Override
    public String getBodyContentType() {
        return "multipart/form-data; boundary=" + BOUNDARY;
    }

    /**
     * 先写字符串参数，再写文件，最后是结束分隔线
     */
    @Override
    public byte[] getBody() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            for (Map.Entry<String, String> entry : getStringUploads().entrySet()) {
                // Each text part is a boundary line, a Content-Disposition header with the name,
                // an empty line, then the value and CRLF.
                out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey()
                        + "\"\r\n\r\n" + entry.getValue() + "\r\n").getBytes("UTF-8"));
            }
            for (Map.Entry<String, File> entry : getFileUploads().entrySet()) {
                File file = entry.getValue();
                // The content type is guessed from the file name; names it does not recognise fall
                // back to application/octet-stream.
                String type = URLConnection.guessContentTypeFromName(file.getName());
                out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey()
                        + "\"; filename=\"" + file.getName() + "\"\r\nContent-Type: "
                        + (type != null ? type : "application/octet-stream") + "\r\n\r\n").getBytes("UTF-8"));
                // The whole file is read into memory, so the body grows with the file size.
                out.write(Files.readAllBytes(file.toPath()));
                out.write("\r\n".getBytes("UTF-8"));
            }
            // The boundary followed by -- ends the body.
            out.write(("--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
        } catch (IOException e) {
            // Read failures leave getBody as an unchecked exception.
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        String parsed;
        try {
            parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            // If the headers name an unsupported charset, the bytes are decoded with the platform
            // default.
            parsed = new String(response.data);
        }
        return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(String response) {
        mListener.onResponse(response);
    }
}
