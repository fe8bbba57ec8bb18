/*
 * Rebuilds the followers tab from ListCacheManager on the activity's handler, for the signed-in
 * user from AppPrefs. Results are handled as on the follows tab, but the flag for an empty list is
 * hasMore: an empty list with hasMore false gives load state 0.
 */
package com.sysato.kankan.activity.account;

import java.util.ArrayList;

import com.sysato.kankan.AppPrefs;
import com.sysato.kankan.cache.ListCacheManager;
import com.sysato.kankan.model.VideoItem;

class FollowersLoadTask implements Runnable {
    final MyFollowAndFollowersActivity activity;

    FollowersLoadTask(MyFollowAndFollowersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        String userId = AppPrefs.getUserId(activity.getApplicationContext());
        ArrayList<VideoItem> items = ListCacheManager.getList(activity.getApplicationContext(), userId,
                activity.followersCallback);
        if (items != null) {
            if (items.size() == 0 && !ListCacheManager.hasMore(userId)) {
                activity.listAdapter.setLoadState(0);
            } else {
                activity.listAdapter.setItems(new ArrayList<VideoItem>(items));
            }
        } else {
            // With 6 rows already shown, a null result gives state 3 and keeps them; with no rows
            // shown it gives state 0.
            activity.listAdapter.setLoadState(activity.listAdapter.getDataCount() == 0 ? 0 : 3);
        }
    }
}
