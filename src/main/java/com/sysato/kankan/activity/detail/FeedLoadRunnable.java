package com.sysato.kankan.activity.detail;

import com.sysato.kankan.cache.DetailFeedCache;
import com.sysato.kankan.model.FeedItem;

import java.util.ArrayList;

/**
 * Reads the cached feed for the activity's video and pushes it into the adapter. A non-null list
 * is shown unless it is empty and the cache reports no more pages, which sets load state 0. A null
 * list sets state 0 when the adapter holds no data and state 3 when it still has rows.
 */
class FeedLoadRunnable implements Runnable {
	final DetailFeedActivity activity;

	FeedLoadRunnable(DetailFeedActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void run() {
		ArrayList<FeedItem> items = DetailFeedCache.getDetailFeeds(activity.getApplicationContext(), activity.videoId);
		if (items != null) {
			if (items.size() == 0 && !DetailFeedCache.hasMoreDetailFeeds(activity.videoId)) {
				activity.feedAdapter.setLoadState(0);
			} else {
				activity.feedAdapter.setItems(items);
			}
		} else if (activity.feedAdapter.getDataCount() == 0) {
			activity.feedAdapter.setLoadState(0);
		} else {
			activity.feedAdapter.setLoadState(3);
		}
	}
}
