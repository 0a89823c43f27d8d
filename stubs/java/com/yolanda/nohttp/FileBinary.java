// Stand-in for the NoHttp library: small working replacement written from the app's calls.
package com.yolanda.nohttp;

import java.io.File;

/** 作为 multipart 文件字段上传的文件。 */
public class FileBinary {
    private final File file;

    public FileBinary(File file) {
        this.file = file;
    }

    public File getFile() {
        return file;
    }
}
