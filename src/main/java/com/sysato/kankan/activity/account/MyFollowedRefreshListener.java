/*
 * Retry handler for the followed list. It sets load state 1 on followedAdapter, then asks
 * ListCacheManager again for activity.userId with followedCallback; the returned list is not used
 * here.
 */
package com.sysato.kankan.activity.account;

import android.view.View;

import com.sysato.kankan.cache.ListCacheManager;

class MyFollowedRefreshListener implements View.OnClickListener {
    final MyFollowedActivity activity;

    MyFollowedRefreshListener(MyFollowedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.followedAdapter.setLoadState(1);
        ListCacheManager.getList(activity.getApplicationContext(), activity.userId,
                activity.followedCallback);
    }
}
