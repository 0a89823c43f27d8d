/*
 * Two-level image cache: lookups try memory first, then disk, and a disk hit is copied into memory
 * so the next lookup for that URL skips the disk. Stores write to both levels.
 */
package com.jalravio.fashionear.imageloader;

import android.graphics.Bitmap;

public class DoubleCache implements ImageCache {
	private MemoryCache memoryCache = new MemoryCache();
	private DiskCache diskCache = new DiskCache();
	@Override
	public void set(String imgUrl, Bitmap bitmap) {
		memoryCache.set(imgUrl,bitmap);
		diskCache.set(imgUrl,bitmap);
	}

	@Override
	public Bitmap get(String imgUrl) {
		Bitmap mBitmap = memoryCache.get(imgUrl);
		if (mBitmap==null){
			Bitmap disk = diskCache.get(imgUrl);
			if (disk==null){
				return null;
			}else {
				memoryCache.set(imgUrl,disk);
				return disk;
			}
		}else {
			return mBitmap;
		}
	}
}
