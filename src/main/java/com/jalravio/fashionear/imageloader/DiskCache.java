/*
 * Image cache that stores each bitmap as a PNG file in a folder on external storage, named by the
 * MD5 of its address. set creates the folder and writes the encoded bitmap; get decodes the file
 * when it exists and returns null otherwise.
 */
package com.jalravio.fashionear.imageloader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;

/**
 * 磁盘缓存：图片以 PNG 保存在外部存储的 fashionear/imagecache 目录，文件名是地址的 MD5
 */
public class DiskCache implements ImageCache {
	private final File dir = new File(Environment.getExternalStorageDirectory(), "fashionear/imagecache");

	@Override
	public void set(String imgUrl, Bitmap bitmap) {
		if (bitmap == null) {
			return;
		}
		dir.mkdirs();
		try (FileOutputStream out = new FileOutputStream(file(imgUrl))) {
			// PNG is lossless, so the encoder ignores the quality value 100.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public Bitmap get(String imgUrl) {
		File file = file(imgUrl);
		return file.exists() ? BitmapFactory.decodeFile(file.getPath()) : null;
	}

	private File file(String imgUrl) {
		return new File(dir, fileName(imgUrl));
	}

	/** The cache file name for an address: its MD5 in hex. */
	public static String fileName(String imgUrl) {
		try {
			byte[] md5 = MessageDigest.getInstance("MD5").digest(imgUrl.getBytes("UTF-8"));
			// Signum 1 makes the digest unsigned, and %032x zero-pads it so every name has 32 hex
			// characters.
			return String.format("%032x", new BigInteger(1, md5));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
