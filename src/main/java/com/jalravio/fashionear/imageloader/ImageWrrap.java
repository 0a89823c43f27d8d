/*
 * Bundles an image address, its decoded bitmap and the target ImageView into one object, set at
 * construction and read through getters.
 */
package com.jalravio.fashionear.imageloader;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * 发给主线程 Handler 的加载结果：图片地址、图片和要显示的控件
 */
public class ImageWrrap {
	private String imagePath;
	private Bitmap bitmap;
	private ImageView iv;

	public ImageWrrap(String imagePath, Bitmap bitmap, ImageView iv) {
		this.imagePath = imagePath;
		this.bitmap = bitmap;
		this.iv = iv;
	}

	public String getImagePath() {
		return imagePath;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public ImageView getIv() {
		return iv;
	}
}
