/*
 * Shows remote images in ImageViews through the process-wide Universal Image Loader singleton,
 * which is set up with the default configuration on the first display call. Both display methods
 * cache in memory and on disk. The circle variant also crops to a circle and shows defaultRes
 * while loading, for an empty uri and on failure. clearCache does nothing, and getCacheFile
 * returns null, until one of the display methods has initialised the loader.
 */
package com.calbedor.bj.zgjyzs.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;

import java.io.File;

/**
 * Image loading through Universal Image Loader (memory + disk cache).
 */
public class UniversalImageLoadTool {

	private static ImageLoader imageLoader = ImageLoader.getInstance();

	private static void init(Context context) {
		// Initialisation runs once per process. Later calls skip it, so the configuration built
		// from the first caller's application context stays in effect.
		if (!imageLoader.isInited()) {
			imageLoader.init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
		}
	}

	public static void disPlay(String uri, ImageView imageView, Context context) {
		init(context);
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		imageLoader.displayImage(uri, imageView, options);
	}

	public static void disCirclePlay(String uri, ImageView imageView, int defaultRes, Context context) {
		init(context);
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(defaultRes).showImageForEmptyUri(defaultRes)
				.showImageOnFail(defaultRes).cacheInMemory(true).cacheOnDisk(true)
				.displayer(new CircleBitmapDisplayer()).build();
		imageLoader.displayImage(uri, imageView, options);
	}

	public static void clearCache() {
		// Both caches exist only after init, so before the first display call there is nothing to
		// clear.
		if (imageLoader.isInited()) {
			imageLoader.clearMemoryCache();
			imageLoader.clearDiskCache();
		}
	}

	/** The disk cache folder, or null before the first image is shown. */
	public static File getCacheFile() {
		if (!imageLoader.isInited()) {
			return null;
		}
		return imageLoader.getDiskCache().getDirectory();
	}
}
