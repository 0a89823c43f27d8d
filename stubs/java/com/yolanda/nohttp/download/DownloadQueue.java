// Stand-in for the NoHttp library: small working replacement written from the app's calls.
package com.yolanda.nohttp.download;

import android.os.Handler;
import android.os.Looper;

import com.yolanda.nohttp.Headers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 下载队列：在一个后台线程里依次下载，先写临时文件，完成后改名为目标文件；
 * 开始、进度（百分比）、完成和出错都回调到主线程。
 */
public class DownloadQueue {
    private final ExecutorService executor = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "download-queue");
        thread.setDaemon(true);
        return thread;
    });
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void add(final int what, final DownloadRequest request, final DownloadListener listener) {
        executor.execute(() -> download(what, request, listener));
    }

    private void download(final int what, DownloadRequest request, final DownloadListener listener) {
        final File file = new File(request.fileFolder, request.fileName);
        HttpURLConnection connection = null;
        try {
            if (file.exists() && !request.isDeleteOld) {
                mainHandler.post(() -> listener.onFinish(what, file.getAbsolutePath()));
                return;
            }
            connection = (HttpURLConnection) new URL(request.url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(30000);
            connection.setRequestMethod(request.method.name());
            int code = connection.getResponseCode();
            // An HTTP error arrives as a plain IOException here, not as one of NoHttp's own error
            // types such as ServerError.
            if (code >= 400) {
                throw new IOException("HTTP " + code + " for " + request.url);
            }
            final long total = connection.getContentLengthLong();
            final Headers headers = new Headers(connection.getHeaderFields());
            // isResume is always false and beforeLength 0 here, whereas NoHttp reports a resumed
            // download and the bytes already on disk.
            mainHandler.post(() -> listener.onStart(what, false, 0, headers, total));
            file.getParentFile().mkdirs();
            File temp = new File(file.getPath() + ".download");
            long done = 0;
            int lastProgress = -1;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(temp)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    final int progress = total > 0 ? (int) (done * 100 / total) : 0;
                    if (progress != lastProgress) {
                        lastProgress = progress;
                        mainHandler.post(() -> listener.onProgress(what, progress, total));
                    }
                }
            }
            if (file.exists()) {
                file.delete();
            }
            if (!temp.renameTo(file)) {
                throw new IOException("Cannot write " + file);
            }
            mainHandler.post(() -> listener.onFinish(what, file.getAbsolutePath()));
        } catch (final Exception e) {
            mainHandler.post(() -> listener.onDownloadError(what, e));
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
