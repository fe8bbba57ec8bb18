/*
 * Receives cache answers for the follows tab of MyFollowAndFollowersActivity. Each answer first
 * unlocks the scroll pager. Then, only while tab 0 is shown, a success posts followTask to rebuild
 * the list, and onFinish sets load state 2.
 */
package com.sysato.kankan.activity.account;

import com.sysato.kankan.helper.DataCallback;
import com.sysato.kankan.model.VideoListResult;

/**
 * Answers for tab 0; they are dropped once another tab is shown.
 */
class FollowListCallback implements DataCallback {
    final MyFollowAndFollowersActivity activity;

    FollowListCallback(MyFollowAndFollowersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(VideoListResult response) {
        // Runs before the tab check, so even an answer for a tab the user has left lets the pager
        // ask again.
        activity.scrollListener.resetLoading();
        if (activity.currentTab == 0) {
            activity.handler.post(activity.followTask);
        }
    }

    @Override
    public void onFinish() {
        activity.scrollListener.resetLoading();
        if (activity.currentTab == 0) {
            activity.listAdapter.setLoadState(2);
        }
    }
}
