// Stand-in for the NoHttp library: small working replacement written from the app's calls.
package com.yolanda.nohttp.download;

import com.yolanda.nohttp.Headers;

/** 下载进度回调，都在主线程调用。 */
public interface DownloadListener {
    void onDownloadError(int what, Exception exception);

    void onStart(int what, boolean isResume, long beforeLength, Headers headers, long allCount);

    void onProgress(int what, int progress, long fileCount);

    void onFinish(int what, String filePath);

    void onCancel(int what);
}
