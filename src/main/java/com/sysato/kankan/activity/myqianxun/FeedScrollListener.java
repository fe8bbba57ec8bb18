/*
 * Watches scrolling of the feed list and calls the activity's initViews when the last row is on
 * screen, at most once each time loading is armed.
 */
package com.sysato.kankan.activity.myqianxun;

import android.widget.AbsListView;

class FeedScrollListener implements AbsListView.OnScrollListener {
    final FeedActivity activity;

    FeedScrollListener(FeedActivity feedactivity) {
        activity = feedactivity;
    }

    @Override
    public void onScroll(AbsListView abslistview, int i, int j, int k) {
        // Load the next page once the end of the list comes into view
        if (activity.adapter != null && activity.adapter.hasMore() && j <= k && i + j >= k && activity.adapter.loading) {
            activity.initViews();
            // Clearing loading disarms the trigger so later scroll events do not repeat the call.
            // For example, first row 15 with 5 visible out of 20 fires, since 15+5 is at least 20.
            activity.adapter.loading = false;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView abslistview, int i) {
    }
}
