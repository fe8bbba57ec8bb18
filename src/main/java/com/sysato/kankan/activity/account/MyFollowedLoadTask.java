/*
 * Runnable that reads the cached followed list for activity.userId and hands it to
 * followedAdapter, or sets a load state when there is nothing to show. Each cached item is copied
 * field by field into a new VideoItem before setItems.
 */
package com.sysato.kankan.activity.account;

import java.util.ArrayList;

import com.sysato.kankan.cache.ListCacheManager;
import com.sysato.kankan.model.VideoItem;

class MyFollowedLoadTask implements Runnable {
    final MyFollowedActivity activity;

    MyFollowedLoadTask(MyFollowedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ArrayList<VideoItem> items = ListCacheManager.getList(activity.getApplicationContext(),
                activity.userId, activity.followedCallback);
        ArrayList<VideoItem> dataList = new ArrayList<VideoItem>();
        // A null list and an empty one are handled differently. Null goes to the else branch
        // below; an empty list sets state 0 only when the cache also reports no further pages.
        if (items != null) {
            if (items.size() == 0
                    && !ListCacheManager.hasMore(activity.userId)) {
                activity.followedAdapter.
                        setLoadState(0);
            } else {
                // An empty list with more pages still pending also passes through here and gives
                // setItems an empty list.
                int size = items.size();
                for (int i = 0; i < size; i++) {
                    VideoItem item = items.get(i);
                    VideoItem data = new VideoItem();
                    // Null source fields are skipped, so the new item keeps its defaults for them.
                    if (item.videoId != null) {
                        data.videoId = item.videoId;
                    }
                    data.rank = item.rank;

                    if (item.pageUrl != null) {
                        data.pageUrl = item.pageUrl;
                    }

                    if (item.coverUrl != null) {
                        data.coverUrl = item.coverUrl;
                    }
                    data.locked = item.locked;
                    dataList.add(data);
                }
                activity.followedAdapter.setItems(dataList);
            }
        } else {
            // Example: no list while 12 rows are already shown gives state 3; no list with no rows
            // shown gives state 0.
            int loadState = activity.followedAdapter.getDataCount() == 0 ?
                    0 :
                    3;
            activity.followedAdapter.setLoadState(loadState);
        }
    }
}
