/*
 * Fetches feature videos recommended for one video and stores them on the caller's VideoInfo.
 * work() calls getFeatureVideos with the video's id, copies the episodes into
 * video.recommendations on success, then broadcasts get_detail_recommend_finish with the task id
 * and success flag.
 */
package com.sysato.kankan.helper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.sysato.kankan.api2.KankanApi;
import com.sysato.kankan.api2.exception.ApiException;
import com.sysato.kankan.model.EpisodeListResult;
import com.sysato.kankan.model.VideoInfo;
import com.bravovio.task.Task;

class DetailRecommendTask extends Task {
    private VideoInfo video;

    public DetailRecommendTask(Context context, VideoInfo video) {
        super(context);
        this.video = video;
    }

    @Override
    protected void work() {
        EpisodeListResult result = null;
        try {
            result = KankanApi.getInstance().getFeatureVideos(video.videoId);
        } catch (ApiException e) {
        }

        Intent intent = new Intent("com.sysato.phone.intent.action.get_detail_recommend_finish");
        Bundle bundle = new Bundle();
        bundle.putInt("task_id", mTaskId);
        bundle.putBoolean("success", result != null);
        if (result != null) {
            video.recommendations = result.episodes;
            // video_id is added only on success; on failure receivers get just task_id and
            // success=false.
            bundle.putInt("video_id", video.videoId);
        }
        intent.putExtras(bundle);
        mContext.sendBroadcast(intent);
    }
}
