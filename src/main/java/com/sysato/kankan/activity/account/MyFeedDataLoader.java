/*
 * Connects the current user's feed to the shared load-more scrolling. The user id is read from
 * AppPrefs on each call. hasMoreData asks UserFeedCache whether more feeds remain, and loadMore
 * asks it to load them.
 */
package com.sysato.kankan.activity.account;

import android.content.Context;

import com.sysato.kankan.AppPrefs;
import com.sysato.kankan.LoadMoreScrollListener;
import com.sysato.kankan.StatefulListAdapter;
import com.sysato.kankan.cache.UserFeedCache;

class MyFeedDataLoader extends LoadMoreScrollListener {
	
	final MyFeedActivity activity;
	
	MyFeedDataLoader(MyFeedActivity activity, Context context, StatefulListAdapter<?> adapter) {
		super(context, adapter);
		this.activity = activity;
	}

	@Override
	public boolean hasMoreData() {
		String userId = AppPrefs.getUserId(this.activity.getApplicationContext());
		return UserFeedCache.hasMoreUserFeeds(userId);
	}

	@Override
	public void loadMore() {
		String userId = AppPrefs.getUserId(this.activity.getApplicationContext());
		UserFeedCache.loadUserFeeds(this.activity.getApplicationContext(), userId);
	}
}
