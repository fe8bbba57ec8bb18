/*
 * Paging hooks for a LoadMoreScrollListener on DetailFeedActivity. hasMoreData and loadMore both
 * delegate to DetailFeedCache, keyed by the activity's videoId. That id is read on each call, so a
 * change of videoId between calls is picked up.
 */
package com.sysato.kankan.activity.detail;

import android.content.Context;

import com.sysato.kankan.LoadMoreScrollListener;
import com.sysato.kankan.StatefulListAdapter;
import com.sysato.kankan.cache.DetailFeedCache;

class DetailFeedItem extends LoadMoreScrollListener {
    final DetailFeedActivity activity;

    DetailFeedItem(DetailFeedActivity activity, Context context, StatefulListAdapter adapter) {
        super(context, adapter);
        this.activity = activity;
    }

    @Override
    public boolean hasMoreData() {
        return DetailFeedCache.hasMoreDetailFeeds(activity.videoId);
    }

    @Override
    public void loadMore() {
        DetailFeedCache.loadDetailFeed(activity.getApplicationContext(), activity.videoId);
    }
}
