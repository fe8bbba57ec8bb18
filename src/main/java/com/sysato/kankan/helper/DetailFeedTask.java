/*
 * Fetches the feed page for a video episode and hands it to DetailFeedCache with this task's id,
 * or calls requestPage when the fetch yields nothing. It then broadcasts the page and a success
 * flag.
 */
package com.sysato.kankan.helper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.sysato.kankan.api2.KankanApi;
import com.sysato.kankan.api2.exception.ApiException;
import com.sysato.kankan.model.FeedPage;
import com.sysato.kankan.cache.DetailFeedCache;
import com.bravovio.task.Task;

class DetailFeedTask extends Task {
	private int videoId;
	private int episodeId;

	public DetailFeedTask(Context mContext, int videoId, int episodeId) {
		this.videoId = videoId;
		this.episodeId = episodeId;
		// This constructor sets mContext itself instead of going through the Task(Context)
		// constructor.
		this.mContext = mContext;
	}

	@Override
	protected void work() {

		FeedPage feedPage = null;

		try {
			feedPage = KankanApi.getInstance().getFeedsListInVideo(videoId,
					episodeId);
		} catch (ApiException e) {
		}

		if (feedPage != null) {
			DetailFeedCache.handleResponse(videoId, mTaskId, feedPage);
		} else {
			DetailFeedCache.requestPage(videoId, mTaskId);
		}

		Intent intent = new Intent(
				"com.sysato.phone.intent.action.get_detail_feed");
		Bundle bundle = new Bundle();
		// A page that came back but reports failure is still passed to handleResponse, while the
		// broadcast says false.
		bundle.putBoolean("success", feedPage != null && feedPage.isSuccess());
		bundle.putParcelable("get_user_feed", feedPage);
		intent.putExtras(bundle);
		mContext.sendBroadcast(intent);

	}
}
