/*
 * Calls refreshPlaybackState on the activity each time the handler runs this task.
 */
package com.sysato.kankan.activity.player;

class RefreshTask implements Runnable {
	RefreshTask(PlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.refreshPlaybackState();
	}

	final PlayerActivity activity;
}
