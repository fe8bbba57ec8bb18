package com.bravovio.image;

import android.widget.ImageView;

import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads images by URL into views or callbacks. Each image is fetched once into the disk cache
 * under CachePaths.getCacheDir() and decoded from there with BitmapFactory.
 */
public class ImageLoader {
	static final ExecutorService workers = Executors.newFixedThreadPool(3);

	/** The URL each view waits for, so a reused list row shows only its latest image. */
	static final Map<ImageView, String> pending = new WeakHashMap<ImageView, String>();

	/** A placeholder above 0 shows while loading and stays when the load fails. */
	public static void load(String url, ImageView view, int placeholder) {
		load(url, (ImageOptions) null, view, placeholder);
	}

	public static void load(String url, ImageOptions options, ImageView view, int placeholder) {
		start(new ImageTask(url, options, null, null, view), placeholder);
	}

	/** The callback shows the result itself; it gets the view as its cookie. */
	public static void load(String url, ImageCallback callback, ImageView view, int placeholder) {
		start(new ImageTask(url, null, callback, null, view), placeholder);
	}

	/** Hands the bitmap, or null when the load fails, to the callback on the main thread. */
	public static void load(String url, ImageLoadCallback callback) {
		workers.execute(new ImageTask(url, null, null, callback, null));
	}

	/** Only fills the disk cache. */
	public static void preload(String url) {
		workers.execute(new ImageTask(url, null, null, null, null));
	}

	private static void start(ImageTask task, int placeholder) {
		if (placeholder > 0) {
			task.view.setImageResource(placeholder);
		} else {
			task.view.setImageDrawable(null);
		}
		pending.put(task.view, task.url);
		workers.execute(task);
	}
}
