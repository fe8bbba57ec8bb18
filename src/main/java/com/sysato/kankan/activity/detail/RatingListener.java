/*
 * Turns a picked rating item into a set-score task for the current video. The list index is
 * mirrored into the score: index 0 sends score 5, and index 4 sends 1.
 */
package com.sysato.kankan.activity.detail;

import com.sysato.kankan.dialog.OnItemClickListener;
import com.sysato.kankan.helper.TaskFactory;

class RatingListener implements OnItemClickListener {
    final VideoDetailActivity activity;

    RatingListener(VideoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int newRate) {
        // 列表位置与评分顺序相反
        TaskFactory.createSetScoreTask(activity,
                activity.video.videoId, 5-newRate);
    }
}
