/*
 * On click, starts a sub-task for the current video, keyed by the clicked view's id, and then ends
 * tag editing. activity.video must already be set when the click arrives.
 */
package com.sysato.kankan.activity.detail;

import android.view.View;

import com.sysato.kankan.helper.TaskLauncher;

class CollectClickListener implements View.OnClickListener {
    final VideoDetailActivity activity;

    CollectClickListener(VideoDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        TaskLauncher.startSubTask(activity, activity.video.videoId, v.getId());
        activity.tagsSection.tagsView.stopEditing(activity);
    }
}
