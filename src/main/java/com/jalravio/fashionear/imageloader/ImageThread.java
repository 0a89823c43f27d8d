/*
 * Downloads one image on a pool thread and reports it through ImageHttpInter. Any non-200 status
 * or exception goes to onFailed with the exception message. The body is read fully into memory and
 * decoded twice: first for its dimensions only, to pick a sample size from the target view's size,
 * then for real at that size.
 */
package com.jalravio.fashionear.imageloader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ImageThread implements Runnable {

	String imgPath;
	ImageView iv;
	ImageHttpInter htttpInter;

	public ImageThread(String imgPath, ImageView iv,ImageHttpInter htttpInter) {
		this.imgPath = imgPath;
		this.iv = iv;
		this.htttpInter = htttpInter;
	}


	@Override
	public void run() {
		try {
			HttpURLConnection conn = getHttpURLConnection();
			if(conn.getResponseCode() == 200){
				byte[] data = getBytesFromUrl(conn.getInputStream());
				BitmapFactory.Options options = getOptions(data);
				Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);

				htttpInter.onSuccess(imgPath,bitmap,iv);

			}else {
				throw new RuntimeException("出错了");
			}
		} catch (Exception e) {
			htttpInter.onFailed(imgPath,e.getMessage(),iv);
		}

	}

	@NonNull
	private HttpURLConnection getHttpURLConnection() throws IOException {
		URL url = new URL(imgPath);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		// Connect and read each give up after one second, which ends in onFailed.
		conn.setConnectTimeout(1000);
		conn.setReadTimeout(1000);
		return conn;
	}

	@NonNull
	private BitmapFactory.Options getOptions(byte[] data) {
		/**
		 * 四、如果图片过大的话，会抛出OOm(java.lang.OutOfMemoryError) 内存溢出
		 *   1）缩放 ----》 修改配置参数---》不需要创建出来，得到当前的参数的对象（工厂类中）
		 *     1.1 修改配置参数 ---》 值修改，真实内存没有开辟出来
		 */
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// The bounds-only decode fills outWidth and outHeight without allocating pixels;
		// inJustDecodeBounds must be reset afterwards or the second decode would return no bitmap.
		int scale = getScale(data, options);
		options.inJustDecodeBounds = false;
		options.inSampleSize = scale;
		return options;
	}

	private int getScale(byte[] data, BitmapFactory.Options options) {
		//缩放-----（解码一次，就能知道）缩放比例(原图的宽高)--》imageview-宽高  =缩放 比例
		BitmapFactory.decodeByteArray(data, 0, data.length, options);
		int outHeight = options.outHeight;
		int outWidth = options.outWidth;
		// A view not yet laid out has width or height 0; the image is then decoded without
		// downsampling.
		int ivWidth = iv.getWidth();
		int ivHeight = iv.getHeight();
		if (ivWidth <= 0 || ivHeight <= 0) {
			return 1;
		}
		// Example: a 1200x800 image for a 300x400 view gives scaleX 4 and scaleY 2, so 2 is used
		// and the bitmap is decoded at 600x400; an image smaller than the view gives 0, which the
		// decoder treats as 1.
		int scaleX = (int) (outWidth/ivWidth);
		int scaleY = (int) (outHeight/ivHeight);
		return Math.min(scaleX,scaleY);
	}

	/**
	 * 1. 根据链接得到字节数组（1. InputStream ---》  byte[]）
	 *   1.1 原始方式（ 10byte）
	 *   1.2 JDK  (ByteArrayOutputStream)
	 *   1.3 Apache-common工具包（IO.close(stream)  IOUtil.toByte(inputStream) ）
	 */
	private byte[] getBytesFromUrl(InputStream inputStream) throws IOException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// Copies the stream in 512-byte chunks until read returns -1 at its end.
		byte[] bs = new byte[512];
		int len = 0;
		while((len = inputStream.read(bs)) != -1){
			baos.write(bs,0,len);
		}
		//得到byte[]
		byte[] data = baos.toByteArray();
		baos.close();
		return data;
	}
}
