/*
 * Handles three broadcast actions, each checked against the video and episode the activity shows
 * now, by loading the fetched data or posting a task to the main handler. A failed fetch raises
 * the play error task only when no local download is playing, since a download plays without
 * fetched info or sites.
 */
package com.sysato.kankan.activity.player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Video info, site list and download progress for the player.
 */
class ActionReceiver extends BroadcastReceiver {
	ActionReceiver(PlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if ("com.sysato.phone.intent.action.get_video_info".equals(action)) {
			if (!intent.getBooleanExtra("success", false)) {
				// A reply for another video, or one arriving once videoInfo is loaded, is dropped;
				// a missing video_id reads as -1.
				if (intent.getIntExtra("video_id", -1) == activity.videoId && activity.videoInfo == null
						&& !activity.playingDownload) {
					activity.handler.post(activity.playErrorTask);
				}
				return;
			}
			if (intent.getIntExtra("video_id", -1) == activity.videoId && activity.videoInfo == null) {
				activity.loadVideoInfo();
			}
		} else if ("com.sysato.phone.intent.action.get_site_finish".equals(action)) {
			// Site results for another video or episode, or arriving after siteList is set, are
			// ignored.
			if (intent.getIntExtra("video_id", -1) != activity.videoId
					|| intent.getIntExtra("episode_id", -1) != activity.episodeId || activity.siteList != null) {
				return;
			}
			if (intent.getBooleanExtra("success", false)) {
				activity.loadSiteList();
			} else if (!activity.playingDownload) {
				activity.handler.post(activity.playErrorTask);
			}
		} else if ("com.sysato.phone.intent.action.download_update".equals(action)) {
			if (activity.playingDownload) {
				activity.handler.post(activity.downloadProgressTask);
			}
		}
	}

	final PlayerActivity activity;
}
