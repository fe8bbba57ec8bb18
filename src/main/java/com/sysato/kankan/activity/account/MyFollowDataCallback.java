/*
 * Receives follow-list answers for MyFollowActivity and unlocks the pager on each. Unlike the
 * tabbed screen, there is no tab check, so onFinish always sets load state 2.
 */
package com.sysato.kankan.activity.account;

import com.sysato.kankan.helper.DataCallback;
import com.sysato.kankan.model.VideoListResult;

class MyFollowDataCallback implements DataCallback {
    final MyFollowActivity activity;

    MyFollowDataCallback(MyFollowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(VideoListResult response) {
        activity.scrollListener.resetLoading();
        // The list itself is rebuilt by refreshTask on the activity's handler.
        activity.handler.post(activity.refreshTask);
    }

    @Override
    public void onFinish() {
        activity.scrollListener.resetLoading();
        activity.followAdapter.setLoadState(2);
    }
}
