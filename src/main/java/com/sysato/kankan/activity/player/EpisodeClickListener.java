/*
 * Click listener that forwards each tap to the activity's showEpisodeSelector.
 */
package com.sysato.kankan.activity.player;

import android.view.View;

class EpisodeClickListener implements View.OnClickListener {
	EpisodeClickListener(PlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.showEpisodeSelector();
	}

	final PlayerActivity activity;
}
