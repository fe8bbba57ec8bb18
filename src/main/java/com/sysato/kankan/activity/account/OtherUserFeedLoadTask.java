/*
 * Runnable that shows another user's feed from UserFeedCache in feedAdapter, or sets a load state
 * when there is nothing to show. It follows the same rules as MyFollowedLoadTask but passes the
 * cached items on without copying.
 */
package com.sysato.kankan.activity.account;

import java.util.ArrayList;

import com.sysato.kankan.cache.UserFeedCache;
import com.sysato.kankan.model.FeedItem;

class OtherUserFeedLoadTask implements Runnable {
    final OtherUserDetailActivity activity;

    OtherUserFeedLoadTask(OtherUserDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ArrayList<FeedItem> items = UserFeedCache.getUserFeeds(
                activity.getApplicationContext(), activity.userInfo.videoId);
        // An empty list with no more pages sets state 0; an empty list with more pages pending
        // goes to setItems as an empty list.
        if (items != null) {
            if (items.size() == 0
                    && !UserFeedCache.hasMoreUserFeeds(activity.userInfo.videoId)) {
                activity.feedAdapter.
                        setLoadState(0);
            } else {
                activity.feedAdapter.setItems(items);
            }
        } else {
            // Example: a null feed while 8 rows are shown gives state 3; with no rows shown it
            // gives 0.
            int loadState = activity.feedAdapter.getDataCount() == 0 ?
                    0 :
                    3;
            activity.feedAdapter.setLoadState(loadState);
        }
    }
}
