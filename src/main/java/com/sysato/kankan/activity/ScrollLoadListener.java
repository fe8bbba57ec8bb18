/*
 * Loads the next page of top videos when the list is scrolled to its end. It acts only while the
 * activity has an adapter, hasMore is set and loading is true. Each result goes through one
 * ScrollResultCallback to the activity's handleResult.
 */
package com.sysato.kankan.activity;

import android.widget.AbsListView;

import com.sysato.kankan.api.ShortVideosApi;
import com.bravovio.web.ResponseListener;

class ScrollLoadListener implements AbsListView.OnScrollListener {
    private ResponseListener callback;
    final DiscoveryActivity activity;

    ScrollLoadListener(DiscoveryActivity activity) {
        this.activity = activity;
        callback = new ScrollResultCallback(this);
    }
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // The end is reached when the visible rows cover the last item, for example first 15 plus
        // 5 visible against 20 total.
        if (activity.adapter != null && activity.hasMore && visibleItemCount <= totalItemCount && (firstVisibleItem + visibleItemCount) >= totalItemCount) {
            if (activity.loading) {
                activity.adapter.setState(2);
                ShortVideosApi.loadTopVideos(callback);
                // loading is cleared right after the request, so later scroll events send no
                // duplicate. No further page loads until loading is true again.
                activity.loading = false;
            }
        }
    }

}
