package com.sysato.kankan.activity.player;

/**
 * Lays the video out again in the current screen mode, e.g. after the screen turned.
 */
class LayoutTask implements Runnable {
	LayoutTask(PlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.applyVideoLayout(activity.screenMode);
	}

	final PlayerActivity activity;
}
