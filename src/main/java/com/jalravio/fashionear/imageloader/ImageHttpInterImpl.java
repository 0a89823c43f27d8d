/*
 * Bridges the download worker to the UI handler. Success caches the bitmap under its URL and then
 * posts it. Failure posts the error resource when one is set, otherwise a null bitmap. Both paths
 * wrap URL, bitmap and view in one message for imageHandler.
 */
package com.jalravio.fashionear.imageloader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

public class ImageHttpInterImpl implements ImageHttpInter {
	private Handler imageHandler;
	private ImageCache cache;
	private int errorImage;

	public ImageHttpInterImpl(ImageCache cache, int errorImage, Handler imageHandler) {
		this.cache = cache;
		this.errorImage = errorImage;
		this.imageHandler = imageHandler;
	}

	@Override
	public void onSuccess(String imgUrl, Bitmap bitmap, ImageView iv) {
		cache.set(imgUrl,bitmap);
		handleBitmap(bitmap, iv, imgUrl);
	}

	@Override
	public void onFailed(String imgUrl, String reason, ImageView iv) {
		Bitmap error = null;
		// Zero means no error image was configured; the message then carries null.
		if (errorImage != 0) {
			error = BitmapFactory.decodeResource(iv.getResources(), errorImage);
		}
		handleBitmap(error,iv,imgUrl);
	}

	private void handleBitmap(Bitmap error, ImageView iv, String imgUrl) {
		Message mMessage = imageHandler.obtainMessage();
		mMessage.obj = new ImageWrrap(imgUrl, error, iv);
		imageHandler.sendMessage(mMessage);
	}
}
