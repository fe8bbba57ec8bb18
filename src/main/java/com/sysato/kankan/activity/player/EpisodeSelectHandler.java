package com.sysato.kankan.activity.player;

import com.bravovio.script.ScriptUtils;

/**
 * Switches to the picked episode the way playNextSegment moves to the next one: the source
 * state is cleared and loading starts again on the player thread.
 */
class EpisodeSelectHandler implements EpisodeSelectListener {
	EpisodeSelectHandler(PlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onEpisodeSelected(int episodeId) {
		activity.episodePopup.dismiss();
		if (episodeId == activity.episodeId) {
			return;
		}
		activity.saveProgress();
		activity.sendMessage37();
		ScriptUtils.release(activity.scriptResult);
		activity.scriptLoading = false;
		activity.scriptResult = null;
		activity.urls = null;
		activity.durations = null;
		activity.headers = null;
		activity.ranges = null;
		activity.segmentIndex = 0;
		activity.segmentOffset = 0;
		activity.episodeId = episodeId;
		activity.siteList = null;
		activity.segmentPosition = 0;
		activity.segmentDuration = 0;
		activity.bufferPercent = 0;
		activity.playingDownload = false;
		activity.resetPlaybackFlags();
		activity.handler.post(activity.updateProgressTask);
		activity.handler.post(activity.updateTitleTask);
		activity.handler.post(activity.updateButtonsTask);
		activity.handler.post(activity.episodeChangedTask);
		activity.stopPlaybackHandler();
		activity.handler.post(activity.resetViewsTask);
	}

	final PlayerActivity activity;
}
