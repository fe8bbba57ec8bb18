/*
 * Refreshes the play and source info of an existing VideoInfo by fetching the video again by id.
 * Only playInfo and sourceInfo are copied onto the caller's object; the broadcast uses the same
 * get_video_info action as VideoBindTask but has no is_rebind extra and includes video_id only on
 * success.
 */
package com.sysato.kankan.helper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.sysato.kankan.api2.KankanApi;
import com.sysato.kankan.api2.exception.ApiException;
import com.sysato.kankan.model.VideoInfo;
import com.bravovio.task.Task;

class VideoInfoTask extends Task {
    private VideoInfo video;

    public VideoInfoTask(Context context, VideoInfo video) {
        super(context);
        this.video = video;
    }

    @Override
    public void work() {
        VideoInfo result = null;
        try {
        	result = KankanApi.getInstance().getVideo(video.videoId);
        } catch (ApiException e) {
        }

        Intent intent = new Intent("com.sysato.phone.intent.action.get_video_info");
        Bundle bundle = new Bundle();
        bundle.putInt("task_id", mTaskId);
        bundle.putBoolean("success", result != null);
        if (result != null) {
            video.playInfo = result.playInfo;
            video.sourceInfo = result.sourceInfo;
            bundle.putInt("video_id", result.videoId);
        }
        intent.putExtras(bundle);
        mContext.sendBroadcast(intent);
    }

}
