/*
 * Process-wide bitmap memory cache keyed by image address, dropping the least recently used
 * entries when full.
 */
package com.jalravio.fashionear.utils;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * 图片内存缓存，按地址保存，容量为最大内存的八分之一（按字节计算）
 */
public class ImageCache {

    private static ImageCache mInstance;
    private final LruCache<String, Bitmap> mCache;

    private ImageCache() {
        // Capacity and sizeOf are both in bytes: a 256 MB max heap gives a 32 MB cache, and a
        // 1000×1000 ARGB_8888 bitmap counts as 4,000,000 bytes.
        mCache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount();
            }
        };
    }

    public static synchronized ImageCache getInstance() {
        if (mInstance == null) {
            mInstance = new ImageCache();
        }
        return mInstance;
    }

    public void add(String url, Bitmap bitmap) {
        // LruCache.put rejects null values, so null bitmaps are skipped; get returns null on a
        // miss.
        if (bitmap != null) {
            mCache.put(url, bitmap);
        }
    }

    public Bitmap get(String url) {
        return mCache.get(url);
    }
}
