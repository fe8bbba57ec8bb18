package com.sysato.kankan.activity.player;

import com.sysato.kankan.dialog.ConfirmCancelListener;

class WatchListener implements ConfirmCancelListener {

	WatchListener(PlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm() {
		activity.exitActivity();
	}

	@Override
	public void onCancel() {
		// Controls come back only while playing or paused (2 or 3), while confirming always exits.
		if(activity.playState == 2 || activity.playState == 3) {
			activity.showControls();
		}
	}

	final PlayerActivity activity;
}
