package com.sysato.kankan.activity.player;

import com.bravovio.script.ScriptUtils;

/**
 * Plays the picked site from the current position, like a definition change: the whole-episode
 * position moves into segment 0, and the site list is no longer cycled on errors.
 */
class SiteSelectHandler implements SiteSelectListener {
	SiteSelectHandler(PlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSiteSelected(int index) {
		activity.siteSelector.dismiss();
		if (index == activity.siteIndex && !activity.playingDownload) {
			return;
		}
		activity.saveProgress();
		activity.sendMessage37();
		ScriptUtils.release(activity.scriptResult);
		activity.scriptLoading = false;
		activity.scriptResult = null;
		activity.playingDownload = false;
		activity.initialSiteIndex = -1;
		activity.segmentPosition += activity.segmentOffset;
		activity.segmentOffset = 0;
		activity.segmentDuration = 0;
		activity.segmentIndex = 0;
		activity.urls = null;
		activity.durations = null;
		activity.headers = null;
		activity.ranges = null;
		activity.resetPlaybackFlags();
		activity.handler.post(activity.updateProgressTask);
		activity.sendPlaySegmentMessage(index, null);
		activity.handler.post(activity.resetViewsTask);
	}

	final PlayerActivity activity;
}
