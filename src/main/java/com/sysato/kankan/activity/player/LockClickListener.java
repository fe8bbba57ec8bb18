package com.sysato.kankan.activity.player;

import android.view.View;

/**
 * Locks the screen: only the lock button stays and keys are swallowed; a second click unlocks.
 */
class LockClickListener implements View.OnClickListener {
	LockClickListener(PlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		if (activity.screenLocked) {
			activity.screenLocked = false;
			activity.lockButton.setSelected(false);
			activity.showControls();
			return;
		}
		activity.hideControls();
		activity.screenLocked = true;
		activity.lockButton.setSelected(true);
		activity.lockButton.setVisibility(View.VISIBLE);
		activity.handler.postDelayed(activity.hideControlsTask, 3000L);
	}

	final PlayerActivity activity;
}
