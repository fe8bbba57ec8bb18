package com.sysato.kankan.activity.player;

/**
 * Receives the episode picked in EpisodePopup.
 */
interface EpisodeSelectListener {
	void onEpisodeSelected(int episodeId);
}
