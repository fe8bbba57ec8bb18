/*
 * Click listener that dismisses the gesture guide through the activity's hideGestureGuide.
 */
package com.sysato.kankan.activity.player;

import android.view.View;

class GestureGuideClickListener implements View.OnClickListener {
	GestureGuideClickListener(PlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.hideGestureGuide();
	}

	final PlayerActivity activity;
}
