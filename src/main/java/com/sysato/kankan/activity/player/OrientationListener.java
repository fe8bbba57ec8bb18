package com.sysato.kankan.activity.player;

import android.content.Context;
import android.view.OrientationEventListener;

/**
 * Lays the video out again when the device turns to the other landscape side.
 */
class OrientationListener extends OrientationEventListener {
	OrientationListener(PlayerActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onOrientationChanged(int orientation) {
		if (orientation == ORIENTATION_UNKNOWN) {
			return;
		}
		int side = orientation < 180 ? 1 : 0;
		if (side != lastSide) {
			lastSide = side;
			activity.handler.post(activity.layoutTask);
		}
	}

	private int lastSide = -1;
	final PlayerActivity activity;
}
