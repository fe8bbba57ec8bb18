/*
 * Dismisses each of the activity's popups that exists and cancels the pending hide-controls task;
 * the null checks skip popups that were never created.
 */
package com.sysato.kankan.activity.player;

class ReleaseViewsTask implements Runnable {
	ReleaseViewsTask(PlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.episodePopup != null) {
			activity.episodePopup.dismiss();
		}
		if (activity.siteSelector != null) {
			activity.siteSelector.dismiss();
		}
		if (activity.definitionPopup != null) {
			activity.definitionPopup.dismiss();
		}
		if (activity.projectPopup != null) {
			activity.projectPopup.dismiss();
		}
		activity.handler.removeCallbacks(activity.hideControlsTask);
	}

	final PlayerActivity activity;
}
