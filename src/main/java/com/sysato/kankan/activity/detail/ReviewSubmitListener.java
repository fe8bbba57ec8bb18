/*
 * Creates a tag for the current video from the text in the tags section's input bar, through
 * TaskLauncher.startCreateTagTask.
 */
package com.sysato.kankan.activity.detail;

import android.text.TextUtils;
import android.view.View;

import com.sysato.kankan.helper.TaskLauncher;

class ReviewSubmitListener implements View.OnClickListener {
    final VideoDetailActivity activity;

    ReviewSubmitListener(VideoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Hides the keyboard before reading the input. Empty or null text creates no tag.
        activity.tagsSection.tagsView.hideInput(activity, activity.tagsSection.tagsView.inputBar.contentInput);
        // TextUtils.isEmpty checks only the length, so input made of spaces still reaches the
        // task.
        String tagName = activity.tagsSection.tagsView.inputBar.contentInput.getText().toString();
        if(!TextUtils.isEmpty(tagName)) {
            TaskLauncher.startCreateTagTask(activity, tagName, activity.video.videoId);
        }
    }
}
