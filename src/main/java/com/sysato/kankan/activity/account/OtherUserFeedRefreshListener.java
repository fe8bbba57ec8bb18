/*
 * Retry handler for another user's feed. It sets load state 1, then asks UserFeedCache again for
 * activity.userInfo.videoId and ignores the list that call returns.
 */
package com.sysato.kankan.activity.account;

import android.view.View;

import com.sysato.kankan.cache.UserFeedCache;

class OtherUserFeedRefreshListener implements View.OnClickListener {
    final OtherUserDetailActivity activity;

    OtherUserFeedRefreshListener(OtherUserDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.feedAdapter.setLoadState(1);
        UserFeedCache.getUserFeeds(activity.getApplicationContext(), activity.userInfo.videoId);
    }
}
