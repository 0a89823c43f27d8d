/*
 * Fills ImageViews with bitmaps asynchronously: loadBitmap checks memory, then submits a disk-read
 * or download task to a thread pool, and the worker sends the result to a Handler that stores it
 * in ImageCache and sets it on the view. Two maps shared with the Handler remember the last URL
 * asked for each view and the URLs already downloading, so a reused view does not show a late
 * image for an older URL and one URL is not downloaded twice at once. Downloads are also written
 * to the cache dir as JPEG for later reads.
 */
package com.jalravio.fashionear.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.jalravio.fashionear.imageloader.DiskCache;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads images through three tiers: the memory ImageCache, then a file in the external cache dir
 * keyed by a digest of the whole URL, then an HTTP download.
 */
public class LoadBitmap {
    private static final int MAX_POOL = 10;
    /**
     * The Handler tests the same literal values, 4096 for a finished disk read and 4097 for a
     * finished download.
     */
    private static final int MESSAGE_READ_FINISHED = 4096;
    private static final int MESSAGE_DOWNLOAD_FINISHED = 4097;
    private ImageCache mImageCache;
    private final ExecutorService mExecutorService;
    private String mCachePath;

    public LoadBitmap(Context context) {
        this.mCachePath = context.getExternalCacheDir().getAbsolutePath();
        this.mImageCache = ImageCache.getInstance();
        // Ten worker threads run reads and downloads; tasks are only submitted, never scheduled.
        this.mExecutorService = Executors.newScheduledThreadPool(10);
    }

    /**
     * Last URL requested for each view; a result is shown only if its URL still matches, so a
     * recycled row keeps its newest request.
     */
    private Map<ImageView, String> mDislocationMap = new HashMap();
    /**
     * URLs with a download in flight; an entry is removed when the download message arrives or
     * when the download fails with IOException.
     */
    private Map<String, LoadBitmap.ImageData> mDownloadMap = new HashMap();
    /**
     * Built with no looper argument, the Handler runs on the thread that created this LoadBitmap,
     * so cache writes, map changes and view updates from workers happen there.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 4096) {
                LoadBitmap.ImageData data = (LoadBitmap.ImageData)msg.obj;
                Bitmap bitmap = data.bitmap;

                // The bitmap goes into memory before the URL check, so the next loadBitmap for
                // this URL is served at once even if this view moved on.
                LoadBitmap.this.mImageCache.add(data.url, bitmap);
                String orginUrl = (String)LoadBitmap.this.mDislocationMap.get(data.imageView);
                if (data.url.equals(orginUrl)) {
                    data.imageView.setImageBitmap(bitmap);
                }
            } else if (msg.what == 4097) {
                LoadBitmap.ImageData data = (LoadBitmap.ImageData)msg.obj;
                // Clearing the in-flight entry lets a later request for this URL start a download
                // again if needed.
                LoadBitmap.this.mDownloadMap.remove(data.url);
                LoadBitmap.this.mImageCache.add(data.url, data.bitmap);
                String orginUrl = (String)LoadBitmap.this.mDislocationMap.get(data.imageView);
                if (data.url.equals(orginUrl)) {
                    data.imageView.setImageBitmap(data.bitmap);
                }
            }

        }
    };

    /**
     * The two maps are plain HashMaps also changed by the Handler, so calls belong on the
     * Handler's thread.
     */
    public void loadBitmap(ImageView imageView, String url) {
        this.mDislocationMap.put(imageView, url);
        Bitmap bitmap = this.mImageCache.get(url);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        } else {
            // The cache file name is derived from the whole URL.
            String fileName = DiskCache.fileName(url);
            String filePath = this.mCachePath + File.separator + fileName;
            // A disk hit is read even if another read for the same URL is running; only downloads
            // are deduplicated.
            if ((new File(filePath)).exists()) {
                LoadBitmap.ImageData data = new LoadBitmap.ImageData(imageView, url);
                LoadBitmap.ReadBitmapThread thread = new LoadBitmap.ReadBitmapThread(data);
                this.mExecutorService.submit(thread);
            } else if (!this.mDownloadMap.containsKey(url)) {
                LoadBitmap.ImageData data = new LoadBitmap.ImageData(imageView, url);
                LoadBitmap.DownloadBitmapThread thread = new LoadBitmap.DownloadBitmapThread(data);
                this.mExecutorService.submit(thread);
                this.mDownloadMap.put(url, data);
            }

        }
    }

    private class DownloadBitmapThread implements Runnable {
        private LoadBitmap.ImageData mImageData;

        public DownloadBitmapThread(LoadBitmap.ImageData data) {
            this.mImageData = data;
        }

        /**
         * Uses 5 second connect and read timeouts and handles only HTTP 200; the decoded bitmap is
         * posted to the Handler before it is compressed to JPEG at quality 100 and written under
         * the same digest name that loadBitmap checks.
         */
        public void run() {
            try {
                URL url = new URL(this.mImageData.url);
                HttpURLConnection conn = (HttpURLConnection)url.openConnection();
                conn.setReadTimeout(5000);
                conn.setConnectTimeout(5000);
                conn.setDoInput(true);
                conn.connect();
                if (200 == conn.getResponseCode()) {
                    InputStream is = conn.getInputStream();
                    Bitmap bitmap = BitmapFactory.decodeStream(is);
                    is.close();
                    this.mImageData.bitmap = bitmap;
                    Message msg = LoadBitmap.this.mHandler.obtainMessage(4097, this.mImageData);
                    LoadBitmap.this.mHandler.sendMessage(msg);
                    String fileName = DiskCache.fileName(this.mImageData.url);
                    String filePath = LoadBitmap.this.mCachePath + File.separator + fileName;
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                    byte[] data = baos.toByteArray();
                    FileOutputStream fos = new FileOutputStream(filePath);
                    fos.write(data);
                    fos.flush();
                    fos.close();
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
                // The removal is posted so the map changes on the Handler's thread; afterwards a
                // new loadBitmap call for the URL can retry.
                final String failedUrl = this.mImageData.url;
                LoadBitmap.this.mHandler.post(new Runnable() {
                    public void run() {
                        LoadBitmap.this.mDownloadMap.remove(failedUrl);
                    }
                });
            }

        }
    }

    private class ReadBitmapThread implements Runnable {
        private LoadBitmap.ImageData mImageData;

        public ReadBitmapThread(LoadBitmap.ImageData data) {
            this.mImageData = data;
        }

        public void run() {
            try {
                String fileName = DiskCache.fileName(this.mImageData.url);
                String filePath = LoadBitmap.this.mCachePath + "/" + fileName;
                // A file that cannot be decoded is deleted, so the next request for that URL falls
                // through to a download.
                Bitmap bitmap = LoadBitmapUtil.readBitmap(filePath);
                if (bitmap == null) {
                    (new File(filePath)).delete();
                } else {
                    this.mImageData.bitmap = bitmap;
                    Message msg = LoadBitmap.this.mHandler.obtainMessage(4096, this.mImageData);
                    LoadBitmap.this.mHandler.sendMessage(msg);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Carries the target view and URL to a worker and back; the worker fills bitmap before sending
     * the whole object as Message.obj.
     */
    private class ImageData {
        ImageView imageView;
        String url;
        Bitmap bitmap;

        public ImageData(ImageView imageView, String url) {
            this.imageView = imageView;
            this.url = url;
        }
    }
}
