/*
 * Scroll listener that pages the followed list. Whether more data exists is decided by
 * ListCacheManager for activity.userId, and loadMore asks the same cache to prefetch, with
 * followedCallback as the reply handler.
 */
package com.sysato.kankan.activity.account;

import android.content.Context;

import com.sysato.kankan.LoadMoreScrollListener;
import com.sysato.kankan.StatefulListAdapter;
import com.sysato.kankan.cache.ListCacheManager;

class MyFollowedPager extends LoadMoreScrollListener {
    final MyFollowedActivity activity;

    MyFollowedPager(MyFollowedActivity activity, Context context, StatefulListAdapter adapter) {
        super(context, adapter);
        this.activity = activity;
    }

    @Override
    public boolean hasMoreData() {
        return ListCacheManager.hasMore(activity.userId);
    }

    @Override
    public void loadMore() {
        ListCacheManager.prefetch(activity.getApplicationContext(), activity.userId,
                activity.followedCallback);
    }
};
