package com.sysato.kankan.activity.account;

import android.content.Context;

import com.sysato.kankan.LoadMoreScrollListener;
import com.sysato.kankan.StatefulListAdapter;
import com.sysato.kankan.cache.FollowCacheManager;

/**
 * Pager for the follow list, keyed by the viewed userId in FollowCacheManager.
 */
class MyFollowScrollListener extends LoadMoreScrollListener {
    final MyFollowActivity activity;

    MyFollowScrollListener(MyFollowActivity activity, Context context, StatefulListAdapter adapter) {
        super(context, adapter);
        this.activity = activity;
    }

    @Override
    public boolean hasMoreData() {
        return FollowCacheManager.isLoaded(activity.userId);
    }

    @Override
    public void loadMore() {
        // The next page arrives through followCallback.
        FollowCacheManager.refreshPages(activity.getApplicationContext(), activity.userId, activity.followCallback);
    }
}
