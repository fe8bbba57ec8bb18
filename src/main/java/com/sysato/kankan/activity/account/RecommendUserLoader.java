/*
 * Fills RecommendUserActivity's adapter from RecommendUserCache under the activity's keyName, or
 * sets a load state when the cache has nothing to show.
 */
package com.sysato.kankan.activity.account;

import java.util.ArrayList;

import com.sysato.kankan.cache.RecommendUserCache;
import com.sysato.kankan.model.RecommendUser;

class RecommendUserLoader implements Runnable {
    final RecommendUserActivity activity;

    RecommendUserLoader(RecommendUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ArrayList<RecommendUser> list = RecommendUserCache.getRecommendUsers(activity.getApplicationContext(), activity.keyName);
        // A non-empty list replaces the items. An empty list is still passed to setItems when
        // hasMoreRecommendUsers reports more; otherwise the load state becomes 0. A null list
        // gives state 0 if the adapter holds no data and state 3 if it already holds some, so 5
        // kept rows lead to state 3.
        if (list != null) {
            if (list.size() == 0) {
                boolean hasData = RecommendUserCache.hasMoreRecommendUsers(activity.keyName);
                if (hasData) {
                    activity.adapter.setItems(list);
                } else {
                    activity.adapter.setLoadState(0);
                }
            } else {
                activity.adapter.setItems(list);
            }
        } else {
            if (activity.adapter.getDataCount() == 0) {
                activity.adapter.setLoadState(0);
            } else {
                activity.adapter.setLoadState(3);
            }
        }
    }
}
