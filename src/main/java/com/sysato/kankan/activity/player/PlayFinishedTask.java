package com.sysato.kankan.activity.player;

/**
 * Runs after the last episode has finished.
 */
class PlayFinishedTask implements Runnable {
	PlayFinishedTask(PlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// segmentOffset -1 saves the episode as watched to the end.
		activity.saveProgress();
		activity.exitActivity();
	}

	final PlayerActivity activity;
}
