/*
 * Starts playback of the activity's current video through VideoUtils.playVideo, reading
 * activity.video when the click happens, not when the listener is built.
 */
package com.sysato.kankan.activity.detail;

import android.view.View;

import com.sysato.kankan.helper.VideoUtils;

class ActionClickListener implements View.OnClickListener {
    final VideoDetailActivity activity;

    ActionClickListener(VideoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        VideoUtils.playVideo(activity, activity.video);
    }
}
