package com.bravovio.image;

import android.graphics.Bitmap;

/**
 * Shows a view's loaded image itself; the cookie is the view the load was started for.
 */
public interface ImageCallback {
	void onImageLoaded(Object cookie, Bitmap bitmap);

	/** result is above 0 when the image can't be had. */
	void onImageError(Object cookie, int result);
}
