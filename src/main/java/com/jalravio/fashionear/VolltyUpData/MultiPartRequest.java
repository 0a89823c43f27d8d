/*
 * Declares a request that carries named text parts and file parts, read back as two maps keyed by
 * parameter name.
 */
package com.jalravio.fashionear.VolltyUpData;

import java.io.File;
import java.util.Map;

public interface MultiPartRequest {
    void addFileUpload(String param, File file);

    void addStringUpload(String param, String value);

    Map<String, String> getStringUploads();

    Map<String, File> getFileUploads();
}
