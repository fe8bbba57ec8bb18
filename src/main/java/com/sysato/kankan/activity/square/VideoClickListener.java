/*
 * A tap on the video card opens the detail page of the shake screen's current videoInfo through
 * VideoUtils.
 */
package com.sysato.kankan.activity.square;

import android.view.View;

import com.sysato.kankan.helper.VideoUtils;

class VideoClickListener implements View.OnClickListener {
    final ShakeActivity activity;

    VideoClickListener(ShakeActivity instance) {
        activity = instance;
    }

    @Override
    public void onClick(View v) {
        VideoUtils.openVideoDetail(activity, activity.videoInfo);
    }
}
