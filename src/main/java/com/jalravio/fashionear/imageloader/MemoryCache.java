/*
 * In-memory cache backed by an LruCache that measures entries by bitmap byte count. Once the total
 * passes the limit, the least recently used bitmaps are evicted first.
 */
package com.jalravio.fashionear.imageloader;

import android.graphics.Bitmap;
import android.util.LruCache;

public class MemoryCache implements ImageCache {
	private LruCache<String, Bitmap> lruCache;

	public MemoryCache() {
		lruCache = new MemoryLruCache();
	}

	private static class MemoryLruCache extends LruCache<String, Bitmap> {
		// 最大允许的内存
		public MemoryLruCache() {
			// The limit is one sixth of the heap maximum in bytes; for example, a 192 MB heap
			// gives 32 MB.
			super((int) (Runtime.getRuntime().maxMemory() / 6));
		}

		@Override
		protected int sizeOf(String key, Bitmap value) {
			return value.getByteCount();
		}
	}
	@Override
	public void set(String imgUrl, Bitmap bitmap) {
		lruCache.put(imgUrl,bitmap);
	}

	@Override
	public Bitmap get(String imgUrl) {
		return  lruCache.get(imgUrl);
	}
}
