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
        // A cached video switches the page at once. Otherwise it becomes pendingVideo, and the
        // get_video_info broadcast finishes the switch when the ids match.
        VideoInfo info = (VideoInfo) v.getTag();
        VideoInfo cached = ItemCacheManager.getCached(info.id);
        if (cached != null) {
            activity.currentVideo = cached;
            activity.refreshUi();
        } else {
            activity.pendingVideo = info;
            TaskFactory.createTaskWithFlag(activity, info.id, false);
            activity.setPendingDialog(0);
        }
    }
}
