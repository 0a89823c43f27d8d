/*
 * Contract for a multipart request: callers register file parts and string parts by parameter
 * name, and the sender reads them back as two maps.
 */
package com.jalravio.fashionear.upload;

import java.io.File;
import java.util.Map;

public interface MultiPartRequest {
    /**
     * 用文件上传
     */
    public void addFileUpload(String param, File filePath);

    /**
     * 用String 来上传
     */
    public void addStringUpload(String param, String contentBody);

    /**
     * 请求上传的文件
     */
    public Map<String, File> getFileUploads();

    /**
     * 请求上传的字符串参数
     */
    public Map<String, String> getStringUploads();

}
