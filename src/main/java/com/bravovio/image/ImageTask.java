/*
 * Runs twice. On a loader worker it fetches url into the disk cache, decodes it and applies any
 * options, then posts itself to the main thread. On that second run, fetched sends it to the load
 * callback, or to the view or its ImageCallback if the view still waits for this url. A preload
 * task, with neither view nor load callback, stops after caching.
 */
package com.bravovio.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bravovio.cache.CachePaths;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.URL;
import java.security.MessageDigest;

/**
 * One load: fetched and decoded on a worker thread, then run again on the main thread to hand
 * the bitmap on.
 */
class ImageTask implements Runnable {
	static final Handler mainHandler = new Handler(Looper.getMainLooper());

	final String url;
	final ImageOptions options;
	final ImageCallback callback;
	final ImageLoadCallback loadCallback;
	final ImageView view;
	Bitmap bitmap;
	/**
	 * bitmap is written on the worker and read only in the main-thread run that the post starts.
	 */
	boolean fetched;

	ImageTask(String url, ImageOptions options, ImageCallback callback, ImageLoadCallback loadCallback, ImageView view) {
		this.url = url;
		this.options = options;
		this.callback = callback;
		this.loadCallback = loadCallback;
		this.view = view;
	}

	@Override
	public void run() {
		if (!fetched) {
			// fetched is set first, so the posted second run takes the delivery branches.
			fetched = true;
			File file = cacheFile(url);
			if (view == null && loadCallback == null) {
				return;
			}
			if (file != null) {
				bitmap = BitmapFactory.decodeFile(file.getPath());
				if (bitmap != null && options != null) {
					bitmap = options.apply(bitmap);
				}
			}
			// A failed decode or fetch still posts, so the load callback gets null and an
			// ImageCallback gets onImageError.
			mainHandler.post(this);
		} else if (loadCallback != null) {
			loadCallback.onImageLoaded(url, bitmap);
		} else if (view != null && TextUtils.equals(url, ImageLoader.pending.get(view))) {
			ImageLoader.pending.remove(view);
			if (callback != null) {
				if (bitmap != null) {
					callback.onImageLoaded(view, bitmap);
				} else {
					callback.onImageError(view, 1);
				}
			} else if (bitmap != null) {
				view.setImageBitmap(bitmap);
			}
		}
	}

	/** The cached copy of url, fetched first when missing; null when it can't be had. */
	static File cacheFile(String url) {
		try {
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			// The file name is the MD5 of the url in UTF-8, written as 32 zero-padded lowercase
			// hex digits.
			String name = String.format("%032x", new BigInteger(1, md5.digest(url.getBytes("UTF-8"))));
			File file = new File(CachePaths.getCacheDir(), "images/" + name);
			if (file.exists()) {
				return file;
			}
			file.getParentFile().mkdirs();
			// The download goes to a temp file in the same directory and is renamed only when
			// complete, so a partial fetch never sits under the final name.
			File temp = File.createTempFile(name, ".part", file.getParentFile());
			InputStream in = new URL(url).openConnection().getInputStream();
			try {
				OutputStream out = new FileOutputStream(temp);
				try {
					byte[] buffer = new byte[8192];
					int count;
					while ((count = in.read(buffer)) > 0) {
						out.write(buffer, 0, count);
					}
				} finally {
					out.close();
				}
			} finally {
				in.close();
			}
			// If the rename fails, the result is null, as for a failed fetch.
			return temp.renameTo(file) ? file : null;
		} catch (Exception e) {
			// Any failure, from the digest to the network, gives null, which run treats as a
			// failed load.
			return null;
		}
	}
}
