/*
 * Switches the detail page to a clicked related video. A cached VideoInfo is bound at once.
 * Otherwise the video is kept as pendingVideo and a bind task is started, and VideoDetailReceiver
 * finishes the switch when get_video_info arrives.
 */
package com.sysato.kankan.activity.detail;

import android.view.View;

import com.sysato.kankan.cache.ItemCacheManager;
import com.sysato.kankan.model.VideoInfo;
import com.sysato.kankan.helper.TaskFactory;

class RelatedVideoClickListener implements View.OnClickListener {

    final VideoDetailActivity activity;

    RelatedVideoClickListener(VideoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The tag must be a non-null VideoInfo, or the cast or the id read throws.
        VideoInfo info = (VideoInfo) v.getTag();
        VideoInfo cached = ItemCacheManager.getCached(info.videoId);
        if (cached != null) {
            activity.video = cached;
            activity.bindAll();
        } else {
            // pendingVideo is set before the task starts, so the receiver can match the task's
            // result to this video.
            activity.pendingVideo = info;
            TaskFactory.createVideoBindTask(activity, info.videoId, false);
            activity.setPendingDialog(0);
        }
    }
}
