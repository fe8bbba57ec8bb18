/*
 * Starts a sub task for the current video, with the clicked view's id as the third argument. One
 * instance can therefore serve several views that have different ids.
 */
package com.sysato.kankan.activity.detail;

import android.view.View;

import com.sysato.kankan.helper.TaskLauncher;

class ViewIdClickListener implements View.OnClickListener {
    final VideoDetailActivity activity;

    ViewIdClickListener(VideoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        TaskLauncher.startSubTask(activity, activity.video.videoId, v.getId());
    }
}
