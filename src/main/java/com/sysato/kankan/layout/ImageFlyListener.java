/*
 * Ends animateCapture's flying snapshot: when the animation finishes, it clears the image, removes
 * it from the CacheLayout and shows the download_added toast.
 */
package com.sysato.kankan.layout;

import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.Toast;

import com.sysato.phone.R;

class ImageFlyListener implements Animation.AnimationListener {
	final CacheLayout owner;
	private ImageView image;

	public ImageFlyListener(CacheLayout owner, ImageView image) {
		this.owner = owner;
		this.image = image;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Clearing the bitmap first leaves the removed ImageView holding no image.
		image.setImageBitmap(null);
		owner.removeView(image);
		Toast.makeText(owner.context, R.string.download_added,
				Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
