/*
 * Puts the feed adapter into load state 1, then asks UserFeedCache for the current user's feeds
 * again. The state is set first, so the adapter changes before the request starts.
 */
package com.sysato.kankan.activity.account;

import android.view.View;

import com.sysato.kankan.AppPrefs;
import com.sysato.kankan.cache.UserFeedCache;

class MyFeedRefreshClickListener implements View.OnClickListener {

	final MyFeedActivity activity;
	
	MyFeedRefreshClickListener(MyFeedActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.feedAdapter.setLoadState(1);
		String userId = AppPrefs.getUserId(this.activity.getApplicationContext());
		UserFeedCache.getUserFeeds(this.activity.getApplicationContext(), userId);
	}
}
