/*
 * Rebuilds MyFollowActivity's list from FollowCacheManager for the viewed activity.userId, not the
 * signed-in user. It runs on the activity's handler after each successful answer, and a list
 * result replaces all rows with a copy.
 */
package com.sysato.kankan.activity.account;

import java.util.ArrayList;

import com.sysato.kankan.cache.FollowCacheManager;
import com.sysato.kankan.model.VideoItem;

class MyFollowLoadTask implements Runnable {
    final MyFollowActivity activity;

    MyFollowLoadTask(MyFollowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ArrayList<VideoItem> items = FollowCacheManager.loadPages(activity.getApplicationContext(),
                activity.userId, activity.followCallback);
        if (items != null) {
            // Empty with no further pages gives state 0.
            if (items.size() == 0 && !FollowCacheManager.isLoaded(activity.userId)) {
                activity.followAdapter.setLoadState(0);
            } else {
                // An empty list with isLoaded true also reaches this branch and clears the rows.
                activity.followAdapter.setItems(new ArrayList<VideoItem>(items));
            }
        } else {
            // A null result keeps rows already shown.
            activity.followAdapter.setLoadState(activity.followAdapter.getDataCount() == 0 ? 0 : 3);
        }
    }
}
