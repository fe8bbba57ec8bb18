/*
 * Refreshes the episode, source and play buttons and the segment counter from the activity's
 * state.
 */
package com.sysato.kankan.activity.player;

import android.view.View;

class UpdateButtonsTask implements Runnable {
	UpdateButtonsTask(PlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// The episode button shows only for more than one episode.
		boolean episodes = activity.videoInfo != null && activity.videoInfo.episodeCount > 1;
		activity.episodeButton.setVisibility(episodes ? View.VISIBLE : View.GONE);
		// Changing the source needs at least two sites.
		activity.changeSourceButton.setEnabled(activity.siteList != null && activity.siteList.series != null
				&& activity.siteList.series.length > 1);
		// Only playState 2 shows the pause icon.
		activity.playButton.setImageResource(activity.playState == 2
				? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
		// For example, segmentIndex 0 of 3 URLs shows 1/3, and a single URL shows nothing.
		if (activity.urls != null && activity.urls.length > 1) {
			activity.sectionView.setText((activity.segmentIndex + 1) + "/" + activity.urls.length);
		} else {
			activity.sectionView.setText("");
		}
	}

	final PlayerActivity activity;
}
