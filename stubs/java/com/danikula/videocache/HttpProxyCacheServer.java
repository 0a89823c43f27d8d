// Stand-in for the AndroidVideoCache library: small working replacement written from the app's calls.
package com.danikula.videocache;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.HashSet;
import java.util.Set;

/**
 * 音频缓存：getProxyUrl 在本地已有缓存文件时返回它的 file:// 地址，否则返回原地址，
 * 并在后台线程把文件下载进缓存目录，供下次使用。
 */
public class HttpProxyCacheServer {
    private final File cacheDir;
    private final Set<String> loading = new HashSet<>();

    public HttpProxyCacheServer(Context context) {
        this(new File(context.getCacheDir(), "audio-cache"));
    }

    /** 缓存放在给定目录（MusicLibrary 替代品的边播边缓存用）。 */
    public HttpProxyCacheServer(File cacheDir) {
        this.cacheDir = cacheDir;
    }

    /**
     * Unlike the library, which routes uncached URLs through its own local HTTP proxy so that
     * playback fills the cache, this stub returns the original URL and downloads the file
     * separately.
     */
    public String getProxyUrl(final String url) {
        final File file = new File(cacheDir, md5(url));
        if (file.exists()) {
            return "file://" + file.getAbsolutePath();
        }
        synchronized (loading) {
            if (!loading.add(url)) {
                return url;
            }
        }
        Thread thread = new Thread(() -> {
            store(url, file);
            synchronized (loading) {
                loading.remove(url);
            }
        }, "audio-cache");
        thread.setDaemon(true);
        thread.start();
        return url;
    }

    private void store(String url, File file) {
        File temp = new File(file.getPath() + ".tmp");
        try {
            cacheDir.mkdirs();
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(temp)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } finally {
                connection.disconnect();
            }
            temp.renameTo(file);
        } catch (Exception e) {
            temp.delete();
        }
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            return String.valueOf(text.hashCode());
        }
    }
}
