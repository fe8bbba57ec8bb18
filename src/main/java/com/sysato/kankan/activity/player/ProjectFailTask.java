/*
 * Ends a failed project request: the pending timeout is cancelled, then the popup's dismissal
 * reaches its listener.
 */
package com.sysato.kankan.activity.player;

class ProjectFailTask implements Runnable {
	ProjectFailTask(PlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.handler.removeCallbacks(activity.projectTimeoutTask);
		activity.projectPopup.dismiss();
	}

	final PlayerActivity activity;
}
