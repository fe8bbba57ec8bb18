/*
 * Scroll listener that pages another user's feed. Both the more-data check and the next load go to
 * UserFeedCache, keyed by activity.userInfo.videoId. Unlike MyFollowedPager, loadMore passes no
 * callback.
 */
package com.sysato.kankan.activity.account;

import android.content.Context;

import com.sysato.kankan.LoadMoreScrollListener;
import com.sysato.kankan.StatefulListAdapter;
import com.sysato.kankan.cache.UserFeedCache;

class OtherUserFeedPager extends LoadMoreScrollListener {
    final OtherUserDetailActivity activity;

    OtherUserFeedPager(OtherUserDetailActivity activity, Context context, StatefulListAdapter adapter) {
        super(context, adapter);
        this.activity = activity;
    }

    @Override
    public boolean hasMoreData() {
        return UserFeedCache.hasMoreUserFeeds(activity.userInfo.videoId);
    }

    @Override
    public void loadMore() {
        UserFeedCache.loadUserFeeds(activity.getApplicationContext(), activity.userInfo.videoId);
    }
}
