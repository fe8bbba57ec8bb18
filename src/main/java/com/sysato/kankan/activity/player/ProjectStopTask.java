/*
 * Stops a project request: the timeout is removed first so it cannot post a failure after the
 * popup has closed.
 */
package com.sysato.kankan.activity.player;

class ProjectStopTask implements Runnable {
	ProjectStopTask(PlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.handler.removeCallbacks(activity.projectTimeoutTask);
		activity.projectPopup.dismiss();
	}

	final PlayerActivity activity;
}
