/*
 * Reply handler for followed-list requests. Both methods reset the loading flag of
 * activity.scrollListener. onSuccess posts activity.refreshTask to the activity's handler, and
 * onFinish sets load state 2 on followedAdapter.
 */
package com.sysato.kankan.activity.account;

import com.sysato.kankan.helper.DataCallback;
import com.sysato.kankan.model.VideoListResult;

class MyFollowedRequestCallback implements DataCallback {
    final MyFollowedActivity activity;

    MyFollowedRequestCallback(MyFollowedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(VideoListResult response) {
        activity.scrollListener.resetLoading();
        activity.handler.post(activity.refreshTask);
    }

    @Override
    public void onFinish() {
        activity.scrollListener.resetLoading();
        activity.followedAdapter.setLoadState(2);
    }
}
