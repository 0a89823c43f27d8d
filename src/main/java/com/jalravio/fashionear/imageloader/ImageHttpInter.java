/*
 * Callbacks a download reports to, with the URL, the result and the target view.
 */
package com.jalravio.fashionear.imageloader;

import android.graphics.Bitmap;
import android.widget.ImageView;

public interface ImageHttpInter {
	void onSuccess(String imgUrl, Bitmap bitmap, ImageView iv);
	void onFailed(String imgUrl,String reason,ImageView iv);
}
