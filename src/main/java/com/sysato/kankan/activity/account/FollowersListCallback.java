/*
 * Receives ListCacheManager answers for the followers tab of MyFollowAndFollowersActivity. Each
 * answer unlocks the scroll pager. Only while tab 1 is shown does a success post followersTask and
 * onFinish set load state 2.
 */
package com.sysato.kankan.activity.account;

import com.sysato.kankan.helper.DataCallback;
import com.sysato.kankan.model.VideoListResult;

/**
 * Answers for tab 1; they are dropped once another tab is shown.
 */
class FollowersListCallback implements DataCallback {
    final MyFollowAndFollowersActivity activity;

    FollowersListCallback(MyFollowAndFollowersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(VideoListResult response) {
        activity.scrollListener.resetLoading();
        if (activity.currentTab == 1) {
            activity.handler.post(activity.followersTask);
        }
    }

    @Override
    public void onFinish() {
        activity.scrollListener.resetLoading();
        if (activity.currentTab == 1) {
            activity.listAdapter.setLoadState(2);
        }
    }
}
