/*
 * Downloads a URL on a new thread per call into a download folder under the app's internal files
 * directory, naming the file after the last path segment. The file is then posted to the listener
 * on the main thread through a main-looper Handler. The singleton keeps the directory of the
 * application context; failures are only logged, and the listener is not called.
 */
package com.jalravio.fashionear.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 文件下载：在子线程下载到应用私有目录 download 下（文件名取地址最后一段），
 * 成功后在主线程回调
 */
public class DownUtils {

    public interface OnDownloadListener {
        void onDownloadSuccess(File file);
    }

    private static DownUtils mInstance;
    private final File mDir;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private DownUtils(Context context) {
        mDir = new File(context.getFilesDir(), "download");
    }

    public static synchronized DownUtils get(Context context) {
        if (mInstance == null) {
            mInstance = new DownUtils(context.getApplicationContext());
        }
        return mInstance;
    }

    public void download(final String url, final OnDownloadListener listener) {
        new Thread(() -> {
            try {
                mDir.mkdirs();
                File file = new File(mDir, url.substring(url.lastIndexOf('/') + 1));
                HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[4096];
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                    }
                } finally {
                    conn.disconnect();
                }
                // The callback is posted only after both streams are closed, so the file is
                // complete when the listener receives it.
                mHandler.post(() -> listener.onDownloadSuccess(file));
            } catch (Exception e) {
                Log.e("DownUtils", "download failed: " + url, e);
            }
        }).start();
    }
}
