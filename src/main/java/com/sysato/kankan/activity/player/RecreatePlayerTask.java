package com.sysato.kankan.activity.player;

/**
 * Rebuilds the player for the new player type with the current sources.
 */
class RecreatePlayerTask implements Runnable {
	RecreatePlayerTask(PlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.applyPlaybackSettings();
	}

	final PlayerActivity activity;
}
