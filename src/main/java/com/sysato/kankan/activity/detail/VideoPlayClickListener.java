/*
 * Plays a video tapped in the person's grid. A cached video plays at once. Otherwise the activity
 * is flagged so that PeopleDetailReceiver plays it when its info arrives, and a bind task is
 * started to fetch it.
 */
package com.sysato.kankan.activity.detail;

import android.view.View;

import com.sysato.kankan.cache.ItemCacheManager;
import com.sysato.kankan.model.PeopleVideoItem;
import com.sysato.kankan.model.VideoInfo;
import com.sysato.kankan.helper.TaskFactory;
import com.sysato.kankan.helper.VideoUtils;

class VideoPlayClickListener implements View.OnClickListener {
    final PeopleDetailActivity activity;

    VideoPlayClickListener(PeopleDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        PeopleVideoItem peopleVideoItem = (PeopleVideoItem)view.getTag();
        VideoInfo videoInfo = ItemCacheManager.getCached(VideoUtils.parseInt(peopleVideoItem.id));
        if(videoInfo == null) {
            // With starSent true and flowerCount set to the id, the receiver's first branch plays
            // the video instead of opening its detail.
            this.activity.starSent = true;
            this.activity.flowerCount = VideoUtils.parseInt(peopleVideoItem.id);
            this.activity.setPendingDialog(0);
            VideoDetailActivity.pendingRefresh = true;
            TaskFactory.createVideoBindTask(this.activity.getApplicationContext(), VideoUtils.parseInt(peopleVideoItem.id));
        }
        else {
            VideoUtils.playVideo(this.activity, videoInfo);
        }
    }
}
