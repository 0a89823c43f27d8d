/*
 * Shows a downloaded bitmap only if the view's tag still equals that image's path, so a view
 * retagged for another URL keeps its newer image.
 */
package com.jalravio.fashionear.imageloader;

import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

public class ImageHandler extends Handler {
	@Override
	public void handleMessage(Message msg) {
		ImageWrrap mImage = (ImageWrrap) msg.obj;
		ImageView iv = mImage.getIv();
		if (iv.getTag().equals(mImage.getImagePath())){
			iv.setImageBitmap(mImage.getBitmap());
		}
	}
}
