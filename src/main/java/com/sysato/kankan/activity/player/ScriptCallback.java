/*
 * Receives asynchronous results of script and URL loading for the player. Each result carries a
 * bundle describing its request, which is compared with the PlayerActivity's current video,
 * episode and site, and for scripts also the definition. Results of requests that no longer match
 * are dropped and false is returned. A matching result clears scriptLoading and then either
 * continues playback or takes the failure path through message 19, returning true.
 */
package com.sysato.kankan.activity.player;

import android.os.Bundle;

import com.sysato.kankan.api3.PlayReporter;
import com.sysato.kankan.model.ParcelSeries;
import com.bravovio.script.ScriptLoadListener;
import com.bravovio.script.ScriptResult;
import com.bravovio.script.ScriptUtils;

class ScriptCallback implements ScriptLoadListener {

	ScriptCallback(PlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onScriptLoaded(ScriptResult scriptHandle, Bundle bundle) {
		boolean flag = false;
		if (bundle != null) {
			int videoId = bundle.getInt("video_id", -1);
			int episodeIdx = bundle.getInt("episode_id", -1);
			int siteIdx = bundle.getInt("site_index", -1);
			boolean flag1 = bundle.getBoolean("definition", true);
			// A missing episode_id (-1) matches any episode, and a missing definition counts as
			// true.
			if (activity.videoId == videoId && (episodeIdx == -1 || activity.episodeId == episodeIdx)
					&& siteIdx == activity.siteIndex && flag1 == activity.highDefinition) {
				activity.scriptLoading = false;
				if (scriptHandle != null) {
					activity.scriptResult = scriptHandle;
					// While a download plays, the handle is stored but playback is not started.
					if (!activity.playingDownload)
						activity.playSegment(activity.siteIndex, scriptHandle);
				} else {
					// The failure is reported only when video info and the site list exist and the
					// site index is below the series length.
					if (activity.videoInfo != null && activity.siteList != null && activity.siteList.series != null
							&& siteIdx < activity.siteList.series.length) {
						ParcelSeries pseries = activity.siteList.series[siteIdx];
						PlayReporter.reportPlaybackDetailed(activity, activity.videoInfo.videoType, activity.videoId,
								activity.episodeId, 0, pseries.siteType, pseries.webAddress, ScriptUtils.getErrorMessage());
					}
					if (!activity.playingDownload)
						activity.sendMessage19();
				}
				flag = true;
			}
		}
		return flag;
	}

	@Override
	public boolean onUrlLoaded(String url, Bundle bundle) {
		boolean flag = false;
		if (bundle != null) {
			int videoId = bundle.getInt("video_id", -1);
			int episodeIdx = bundle.getInt("episode_id", -1);
			int siteIdx = bundle.getInt("site_index", -1);
			if (activity.videoId == videoId && (episodeIdx == -1 || activity.episodeId == episodeIdx)
					&& siteIdx == activity.siteIndex) {
				activity.scriptLoading = false;
				// url_index reads 0 when absent. A URL for the current segment updates the seek
				// position. A URL for another segment loads the current segment if it is still the
				// "{{PENDING}}" placeholder, and otherwise sends message 25.
				int urlIdx = bundle.getInt("url_index");
				if (url != null) {
					if (!activity.playingDownload) {
						if (urlIdx == activity.segmentIndex) {
							activity.updateSeekPosition(activity.segmentIndex, activity.segmentPosition);
						} else if (activity.urls != null) {
							if (activity.segmentIndex >= 0 && activity.segmentIndex < activity.urls.length
									&& "{{PENDING}}".equals(activity.urls[activity.segmentIndex])) {
								activity.loadUrlIndex(activity.segmentIndex);
							} else {
								activity.sendMessage25();
							}
						}
					}
				} else if (!activity.playingDownload && urlIdx == activity.segmentIndex) {
					activity.sendMessage19();
				}
				flag = true;
			}
		}
		return flag;
	}

	final PlayerActivity activity;
}
