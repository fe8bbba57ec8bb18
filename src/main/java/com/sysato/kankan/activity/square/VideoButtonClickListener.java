/*
 * A tap on the button hands the shake screen's current videoInfo to VideoUtils.playVideo, so the
 * video last shown is played.
 */
package com.sysato.kankan.activity.square;

import android.view.View;

import com.sysato.kankan.helper.VideoUtils;

class VideoButtonClickListener implements View.OnClickListener {
    final ShakeActivity activity;

    VideoButtonClickListener(ShakeActivity instance) {
        activity = instance;
    }

    @Override
    public void onClick(View v) {
        VideoUtils.playVideo(activity, activity.videoInfo);
    }
}
