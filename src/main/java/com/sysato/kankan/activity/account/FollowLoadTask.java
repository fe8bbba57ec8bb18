/*
 * Rebuilds the follows tab from FollowCacheManager on the activity's handler, for the signed-in
 * user read from AppPrefs. A non-empty list replaces the rows. An empty list with isLoaded false
 * sets load state 0. A null result sets 0 when no rows are shown, and 3 otherwise.
 */
package com.sysato.kankan.activity.account;

import java.util.ArrayList;

import com.sysato.kankan.AppPrefs;
import com.sysato.kankan.cache.FollowCacheManager;
import com.sysato.kankan.model.VideoItem;

class FollowLoadTask implements Runnable {
    final MyFollowAndFollowersActivity activity;

    FollowLoadTask(MyFollowAndFollowersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        String userId = AppPrefs.getUserId(activity.getApplicationContext());
        ArrayList<VideoItem> items = FollowCacheManager.loadPages(activity.getApplicationContext(), userId,
                activity.followCallback);
        if (items != null) {
            if (items.size() == 0 && !FollowCacheManager.isLoaded(userId)) {
                activity.listAdapter.setLoadState(0);
            } else {
                // The adapter gets its own ArrayList, so the cache's list object itself is not
                // handed over.
                activity.listAdapter.setItems(new ArrayList<VideoItem>(items));
            }
        } else {
            activity.listAdapter.setLoadState(activity.listAdapter.getDataCount() == 0 ? 0 : 3);
        }
    }
}
