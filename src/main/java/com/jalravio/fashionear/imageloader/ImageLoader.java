/*
 * Single shared loader configured through chained calls (load, placeHolder, error, setCache)
 * followed by into. The settings live on the one instance, so each into uses whatever values were
 * set last. into shows the placeholder, serves a cached bitmap directly, or else tags the view and
 * hands a download to a thread pool. That download caches its result and delivers it through
 * imageHandler.
 */
package com.jalravio.fashionear.imageloader;

import android.graphics.Bitmap;
import android.os.Handler;
import android.widget.ImageView;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class ImageLoader {

	private String img;
	private int placeImg;

	private ImageLoader() {
	}
	/**
	 * The holder class creates the instance on the first getInstance call.
	 */
	private static class ImageLoaderHolder{
		static ImageLoader loader = new ImageLoader();
	}




	public ImageLoader setCache(ImageCache cache) {
		this.cache = cache;
		return this;
	}

	public static ImageLoader getInstance(){
		return ImageLoaderHolder.loader;
	}

	public ImageLoader load(String img) {
		this.img = img;
		return this;
	}

	public ImageLoader placeHolder(int placeImg) {
		this.placeImg = placeImg;
		return this;
	}

	/**
	 * The default cache; setCache replaces it for all later loads.
	 */
	private ImageCache cache = new DiskCache();
	// 加载出错图片资源
	private int errorImage;
	//主线程Handler
	private Handler imageHandler = new ImageHandler();

	public ImageLoader error(int errorImage) {
		this.errorImage = errorImage;
		return this;
	}


	private void initPlace(ImageView iv) {
		if (placeImg != 0) {
			iv.setImageResource(placeImg);
		}
	}

	public void into(ImageView iv) {
		//1、加载预览占位图
		initPlace(iv);
		//2、从缓存图片地址内去取
		Bitmap bitmap = cache.get(img);
		// A cache hit tags the view and sets the image at once.
		if (bitmap != null) {
			// Tagging on a hit also stops an older pending download for this view from overwriting
			// the cached image.
			iv.setTag(img);
			iv.setImageBitmap(bitmap);
			return;
		}
		//3、缓存取不到，则从网络获取
		loadNetImage(iv);

	}

	// 创建一个计算机数量+1 的线程池
	private Executor THREAD_POOL = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors() + 1);


	public void loadNetImage(ImageView iv) {
		/**
		 * 1. 网络请求图片（url）
		 *   1.1 开启子线程请求网络图片
		 */
		iv.setTag(img);
		ImageThread it = new ImageThread(img, iv,new ImageHttpInterImpl(cache,errorImage,imageHandler));
		THREAD_POOL.execute(it);


	}
	/**
	 * Returns the cached bitmap for the last loaded URL, or null, without touching any view.
	 */
	public Bitmap woolGlass(){
		Bitmap bitmap = cache.get(img);
		if (bitmap!=null){
			return bitmap;
		}else {
			return null;
		}
	}


}
