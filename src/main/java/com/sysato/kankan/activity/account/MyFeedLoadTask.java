/*
 * Fills the activity's feedAdapter from UserFeedCache for the AppPrefs user id, or sets a load
 * state instead.
 */
package com.sysato.kankan.activity.account;

import java.util.ArrayList;

import com.sysato.kankan.AppPrefs;
import com.sysato.kankan.cache.UserFeedCache;
import com.sysato.kankan.model.FeedItem;

class MyFeedLoadTask implements Runnable {

	final MyFeedActivity activity;

	MyFeedLoadTask(MyFeedActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		String userId = AppPrefs.getUserId(this.activity.getApplicationContext());
		ArrayList<FeedItem> list = UserFeedCache.getUserFeeds(this.activity.getApplicationContext(), userId);
		if (list != null) {
			// An empty list with no more feeds gives state 0. An empty list while more feeds
			// remain is still set as the items.
			if (list.size() == 0 && UserFeedCache.hasMoreUserFeeds(AppPrefs.getUserId(this.activity.getApplicationContext())) == false) {
				this.activity.feedAdapter.setLoadState(0);
			} else {
				this.activity.feedAdapter.setItems(list);
			}
		} else {
			// A null list leaves setItems uncalled: state 0 if the adapter holds no data,
			// otherwise state 3.
			if (this.activity.feedAdapter.getDataCount() == 0) {
				this.activity.feedAdapter.setLoadState(0);
			} else {
				this.activity.feedAdapter.setLoadState(3);
			}
		}
	}
}
