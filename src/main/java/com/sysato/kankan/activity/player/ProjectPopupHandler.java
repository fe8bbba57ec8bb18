package com.sysato.kankan.activity.player;

/**
 * Once the project popup is gone, the request ends and playback resumes when nothing else holds
 * it.
 */
class ProjectPopupHandler implements ProjectPopupListener {
	ProjectPopupHandler(PlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProjectDismissed() {
		activity.handler.removeCallbacks(activity.projectTimeoutTask);
		activity.clearPauseFlag(4);
		if (!activity.hasPauseFlags() && !activity.adShowing) {
			activity.sendMessage32();
		}
	}

	final PlayerActivity activity;
}
