/*
 * Swipe-refresh handler that requests fresh top videos for the activity's webCallback. It then
 * sets loading to false, which keeps ScrollLoadListener from starting a page load.
 */
package com.sysato.kankan.activity;

import android.support.v4.widget.SwipeRefreshLayout;

import com.sysato.kankan.api.ShortVideosApi;

class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final DiscoveryActivity activity;
    RefreshListener(DiscoveryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        ShortVideosApi.refreshTopVideos(activity.webCallback);
        activity.loading = false;
    }
}
