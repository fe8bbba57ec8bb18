package com.sysato.kankan.activity.player;

/**
 * No answer came within 15 seconds: the request failed.
 */
class ProjectTimeoutTask implements Runnable {
	ProjectTimeoutTask(PlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.handler.post(activity.projectFailTask);
	}

	final PlayerActivity activity;
}
