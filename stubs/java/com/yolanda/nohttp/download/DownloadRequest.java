// Stand-in for the NoHttp library: small working replacement written from the app's calls.
package com.yolanda.nohttp.download;

import com.yolanda.nohttp.RequestMethod;

/** 一个下载：地址、方法、保存的文件夹和文件名。 */
public class DownloadRequest {
    final String url;
    final RequestMethod method;
    final String fileFolder;
    final String fileName;
    /** 断点续传标志：本替代品总是整文件下载，此值不起作用。 */
    final boolean isRange;
    /** 为 true 时重新下载并覆盖已有同名文件；为 false 且文件已存在时直接报告完成。 */
    final boolean isDeleteOld;

    public DownloadRequest(String url, RequestMethod method, String fileFolder, String fileName,
                           boolean isRange, boolean isDeleteOld) {
        this.url = url;
        this.method = method;
        this.fileFolder = fileFolder;
        this.fileName = fileName;
        this.isRange = isRange;
        this.isDeleteOld = isDeleteOld;
    }
}
