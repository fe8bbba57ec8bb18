/*
 * Moves the episode popup's highlight to the activity's current episodeId, if the popup exists.
 */
package com.sysato.kankan.activity.player;

class EpisodeChangedTask implements Runnable {
	EpisodeChangedTask(PlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.episodePopup != null) {
			activity.episodePopup.setSelection(activity.episodeId);
		}
	}

	final PlayerActivity activity;
}
