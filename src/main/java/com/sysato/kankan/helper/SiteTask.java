/*
 * Fetches the site list for a video episode on a task thread. A non-empty result is cached in
 * SiteResultCache and the video is recorded in ItemCacheManager. The task then broadcasts the ids
 * and the success flag, but not the list itself.
 */
package com.sysato.kankan.helper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.sysato.kankan.model.SeriesGroup;
import com.sysato.kankan.model.VideoInfo;
import com.sysato.kankan.cache.ItemCacheManager;
import com.bravovio.task.Task;

public class SiteTask extends Task {

	private VideoInfo siteInfo;
	private int episodeId;
	private boolean forceRefresh;

	public SiteTask(Context context, VideoInfo siteInfo, int episodeId,
			boolean forceRefresh) {
		super(context);
		this.siteInfo = siteInfo;
		this.episodeId = episodeId;
		this.forceRefresh = forceRefresh;
	}

	@Override
	public void work() {

		SeriesGroup result = SiteResultCache.fetchSiteResultById(mContext,
				siteInfo.serverId, siteInfo.videoId, episodeId, null, forceRefresh);
		boolean fetchSuccess = (result != null && result.series != null && result.series.length > 0);
		if (fetchSuccess) {
			SiteResultCache.putCachedSite(result, siteInfo.videoId, episodeId, forceRefresh);
		}
		Intent intent = new Intent("com.sysato.phone.intent.action.get_site_finish");
		Bundle bundle = new Bundle();
		bundle.putInt("task_id", mTaskId);
		bundle.putBoolean("success", fetchSuccess);
		if (fetchSuccess) {
			ItemCacheManager.put(siteInfo);
		}
		bundle.putInt("video_id", siteInfo.videoId);
		bundle.putInt("episode_id", episodeId);
		intent.putExtras(bundle);
		mContext.sendBroadcast(intent);

	}

}
