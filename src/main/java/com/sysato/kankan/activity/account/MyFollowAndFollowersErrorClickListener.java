/*
 * Restarts loading of the tab that is shown, for the signed-in user from AppPrefs. State 1 is set
 * before the request, so the list shows it while the tab's callback waits.
 */
package com.sysato.kankan.activity.account;

import android.view.View;

import com.sysato.kankan.AppPrefs;
import com.sysato.kankan.cache.FollowCacheManager;
import com.sysato.kankan.cache.ListCacheManager;

/**
 * Retry click: shows loading and asks the cache of the current tab again.
 */
class MyFollowAndFollowersErrorClickListener implements View.OnClickListener {
    final MyFollowAndFollowersActivity activity;

    MyFollowAndFollowersErrorClickListener(MyFollowAndFollowersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.listAdapter.setLoadState(1);
        String userId = AppPrefs.getUserId(activity.getApplicationContext());
        if (activity.currentTab == 0) {
            // The returned list is ignored here; rows appear only after followCallback or
            // followersCallback posts the tab's load task.
            FollowCacheManager.loadPages(activity.getApplicationContext(), userId, activity.followCallback);
        } else {
            ListCacheManager.getList(activity.getApplicationContext(), userId, activity.followersCallback);
        }
    }
}
