/*
 * Lets a LoadMoreScrollListener page through the current user's follow feeds in FollowFeedCache.
 * The user id is read from AppPrefs on every call, so both the check and the fetch follow whoever
 * is logged in.
 */
package com.sysato.kankan.activity.account;

import android.content.Context;

import com.sysato.kankan.LoadMoreScrollListener;
import com.sysato.kankan.StatefulListAdapter;
import com.sysato.kankan.AppPrefs;
import com.sysato.kankan.cache.FollowFeedCache;
import com.sysato.kankan.model.FeedItem;

class CachedListLoader extends LoadMoreScrollListener {
    final AccountLoginActivity activity;

    CachedListLoader(AccountLoginActivity activity, Context context, StatefulListAdapter<FeedItem> adapter) {
        super(context, adapter);
        this.activity = activity;
    }

    @Override
    public boolean hasMoreData() {
        // Asked first by the scroll logic; loadMore only starts a cache fetch and returns nothing
        // to the caller.
        return FollowFeedCache.hasMoreFollowFeeds(AppPrefs.getUserId(activity));
    }

    @Override
    public void loadMore() {
        FollowFeedCache.loadFollowFeeds(activity, AppPrefs.getUserId(activity));
    }

}
