/*
 * Reload button for the follow feed list: shows state 1 and asks FollowFeedCache for the current
 * user's feeds.
 */
package com.sysato.kankan.activity.account;

import android.view.View;

import com.sysato.kankan.AppPrefs;
import com.sysato.kankan.cache.FollowFeedCache;

class RefreshClickListener implements View.OnClickListener {
    final AccountLoginActivity activity;

    RefreshClickListener(AccountLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The adapter's state is set before the cache call, so the list changes state even when
        // the call returns at once.
        activity.feedAdapter.setLoadState(1);
        FollowFeedCache.getFollowFeeds(activity, AppPrefs.getUserId(activity));
    }
}
