/*
 * Retry handler: switches the feed adapter to mode 1 (items plus error row) and arms loading, then
 * asks UserFeedsCache for the user's feeds again.
 */
package com.sysato.kankan.activity.myqianxun;

import android.view.View;

import com.sysato.kankan.cache.UserFeedsCache;

class FeedRetryClickListener implements View.OnClickListener {
    final FeedActivity activity;

    FeedRetryClickListener(FeedActivity feedactivity) {
        activity = feedactivity;
    }

    @Override
    public void onClick(View view) {
        activity.adapter.setViewMode(1);
        UserFeedsCache.getUserFeeds(activity.getApplicationContext());
    }
}
