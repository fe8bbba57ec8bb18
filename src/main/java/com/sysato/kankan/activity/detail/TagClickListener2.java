package com.sysato.kankan.activity.detail;

import android.view.View;

import com.sysato.kankan.helper.TaskLauncher;

/**
 * On click, creates a tag for the current video. The tag text comes from the clicked view's tag,
 * which must be a String, or the cast fails.
 */
class TagClickListener2 implements View.OnClickListener {
    final VideoDetailActivity activity;

    TagClickListener2(VideoDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String tag = (String) view.getTag();
        TaskLauncher.startCreateTagTask(activity, tag, activity.video.videoId);
    }
}
