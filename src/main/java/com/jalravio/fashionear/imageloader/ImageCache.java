/*
 * Contract for storing and fetching bitmaps keyed by image URL.
 */
package com.jalravio.fashionear.imageloader;

import android.graphics.Bitmap;

public interface ImageCache {
	void set(String imgUrl, Bitmap bitmap);
	Bitmap get(String imgUrl);
}
