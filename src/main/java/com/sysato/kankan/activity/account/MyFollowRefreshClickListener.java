package com.sysato.kankan.activity.account;

import android.view.View;

import com.sysato.kankan.cache.FollowCacheManager;

/**
 * Retry click: shows loading, then asks the cache again; results arrive through followCallback.
 */
class MyFollowRefreshClickListener implements View.OnClickListener {
    final MyFollowActivity activity;

    MyFollowRefreshClickListener(MyFollowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.followAdapter.setLoadState(1);
        FollowCacheManager.loadPages(activity.getApplicationContext(), activity.userId, activity.followCallback);
    }
}
