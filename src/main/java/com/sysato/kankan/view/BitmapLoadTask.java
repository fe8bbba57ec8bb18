/*
 * Decodes the fan background at the view's default size and the empty and full fan images at its
 * image size, all honoring reversed, and stores them on the view.
 */
package com.sysato.kankan.view;

import com.sysato.phone.R;

class BitmapLoadTask implements Runnable {
	final PlayerFanView view;
	
	BitmapLoadTask(PlayerFanView view) {
		this.view = view;
	}

	@Override
	public void run() {
		view.backgroundBitmap = PlayerFanView.decodeScaled(view.getResources(), R.drawable.player_fan_bg, view.defaultWidth, view.defaultHeight, view.reversed);
		view.frameBitmap = PlayerFanView.decodeScaled(view.getResources(), R.drawable.player_fan_empty, view.imageWidth, view.imageHeight, view.reversed);
		view.fanBitmap = PlayerFanView.decodeScaled(view.getResources(), R.drawable.player_fan_full, view.imageWidth, view.imageHeight, view.reversed);
	}
}
