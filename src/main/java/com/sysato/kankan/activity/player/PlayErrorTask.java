package com.sysato.kankan.activity.player;

/**
 * No segment, retry or site is left: asks what to try next.
 */
class PlayErrorTask implements Runnable {
	PlayErrorTask(PlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.hideControls();
		activity.showDialog(4);
	}

	final PlayerActivity activity;
}
