package com.sysato.kankan.activity.account;

import android.content.Context;

import com.sysato.kankan.LoadMoreScrollListener;
import com.sysato.kankan.StatefulListAdapter;
import com.sysato.kankan.cache.CacheManager2;

/**
 * Pager for the follow list, keyed by the viewed userId in CacheManager2.
 */
class MyFollowScrollListener extends LoadMoreScrollListener {
    final MyFollowActivity activity;

    MyFollowScrollListener(MyFollowActivity activity, Context context, StatefulListAdapter adapter) {
        super(context, adapter);
        this.activity = activity;
    }

    @Override
    public boolean hasMoreData() {
        return CacheManager2.isLoaded(activity.userId);
    }

    @Override
    public void loadMore() {
        // The next page arrives through followCallback.
        CacheManager2.refreshPages(activity.getApplicationContext(), activity.userId, activity.followCallback);
    }
}
