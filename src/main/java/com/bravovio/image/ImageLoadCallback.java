package com.bravovio.image;

import android.graphics.Bitmap;

/**
 * Gets a loaded bitmap, or null when the load failed, on the main thread.
 */
public interface ImageLoadCallback {
	void onImageLoaded(String url, Bitmap bitmap);
}
