/*
 * Gives LoadMoreScrollListener its paging check and next-page request, both chosen on each call by
 * currentTab, so a tab switch changes the source without a new listener. The user id is read from
 * AppPrefs on every call.
 */
package com.sysato.kankan.activity.account;

import android.content.Context;

import com.sysato.kankan.AppPrefs;
import com.sysato.kankan.LoadMoreScrollListener;
import com.sysato.kankan.StatefulListAdapter;
import com.sysato.kankan.cache.FollowCacheManager;
import com.sysato.kankan.cache.ListCacheManager;

/**
 * Pager for the current tab: follows through FollowCacheManager, followers through ListCacheManager.
 */
class MyFollowAndFollowersScrollListener extends LoadMoreScrollListener {
    final MyFollowAndFollowersActivity activity;

    MyFollowAndFollowersScrollListener(MyFollowAndFollowersActivity activity, Context context,
                                       StatefulListAdapter adapter) {
        super(context, adapter);
        this.activity = activity;
    }

    @Override
    public boolean hasMoreData() {
        String userId = AppPrefs.getUserId(activity.getApplicationContext());
        // Tab 0 uses FollowCacheManager.isLoaded as its more-data flag; tab 1 uses
        // ListCacheManager.hasMore.
        return activity.currentTab == 0 ? FollowCacheManager.isLoaded(userId) : ListCacheManager.hasMore(userId);
    }

    @Override
    public void loadMore() {
        String userId = AppPrefs.getUserId(activity.getApplicationContext());
        if (activity.currentTab == 0) {
            // Follows ask through refreshPages and followers through prefetch. Either answer comes
            // back through the tab's callback, which resets the pager's loading lock.
            FollowCacheManager.refreshPages(activity.getApplicationContext(), userId, activity.followCallback);
        } else {
            ListCacheManager.prefetch(activity.getApplicationContext(), userId, activity.followersCallback);
        }
    }
}
