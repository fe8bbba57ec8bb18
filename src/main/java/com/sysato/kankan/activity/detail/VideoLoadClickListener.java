/*
 * Opens the detail for a video tapped in the person's grid. If the video is cached, it broadcasts
 * the video-info action itself, so PeopleDetailReceiver can act on it at once. Otherwise it shows
 * a dialog and starts a bind task for the id. Both paths store the requested id in flowerCount and
 * clear starSent and flowerSent, which steers the receiver to its detail-opening branch rather
 * than playback.
 */
package com.sysato.kankan.activity.detail;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.sysato.kankan.cache.ItemCacheManager;
import com.sysato.kankan.model.PeopleVideoItem;
import com.sysato.kankan.model.VideoInfo;
import com.sysato.kankan.helper.TaskFactory;
import com.sysato.kankan.helper.VideoUtils;

class VideoLoadClickListener implements View.OnClickListener {
    final PeopleDetailActivity activity;

    VideoLoadClickListener(PeopleDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The tag must be the PeopleVideoItem set by PeopleVideoGridAdapter on each grid cell.
        PeopleVideoItem peopleVideoItem = (PeopleVideoItem)view.getTag();
        VideoInfo videoInfo = ItemCacheManager.getCached(VideoUtils.parseInt(peopleVideoItem.id));
        if(videoInfo != null) {
            // This broadcast carries the same action and video_id extra that PeopleDetailReceiver
            // matches against flowerCount.
            Intent intent = new Intent("com.sysato.phone.intent.action.get_video_info");
            Bundle bundle = new Bundle();
            bundle.putInt("video_id", videoInfo.videoId);
            intent.putExtras(bundle);
            this.activity.getApplication().sendBroadcast(intent);
            VideoDetailActivity.lastRequestId = videoInfo.videoId;
            VideoDetailActivity.pendingRefresh = false;
            VideoDetailActivity.detailReady = false;
            // flowerCount is set to the video id, which is the value the receiver compares with
            // the broadcast's video_id.
            this.activity.flowerCount = videoInfo.videoId;
            this.activity.starSent = false;
            this.activity.flowerSent = false;
        }
        else {
            this.activity.setPendingDialog(0);
            VideoDetailActivity.lastRequestId = VideoUtils.parseInt(peopleVideoItem.id);
            VideoDetailActivity.pendingRefresh = false;
            VideoDetailActivity.detailReady = false;
            this.activity.flowerCount = VideoUtils.parseInt(peopleVideoItem.id);
            this.activity.starSent = false;
            this.activity.flowerSent = false;
            // The bind task is started after the flags are set, so a result that arrives early
            // still finds them in place.
            TaskFactory.createVideoBindTask(this.activity.getApplicationContext(), VideoUtils.parseInt(peopleVideoItem.id));
        }
    }
}
