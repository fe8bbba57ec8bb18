/*
 * Sets the static ratingPending flag and pending dialog 2, then creates a scored-check task for
 * the current video. ClearFlagOnCancelListener resets the flag when a dialog is cancelled.
 */
package com.sysato.kankan.activity.detail;

import android.view.View;

import com.sysato.kankan.helper.TaskFactory;

class DownloadClickListener implements View.OnClickListener {
    final VideoDetailActivity activity;

    DownloadClickListener(VideoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        VideoDetailActivity.ratingPending = true;
        activity.setPendingDialog(2);
        TaskFactory.createScoredCheckTask(activity, activity.video.videoId);
    }
}
