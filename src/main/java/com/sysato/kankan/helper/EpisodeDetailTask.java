/*
 * Fetches plot details for episodes fromNum to toNum of one video and stores them on the caller's
 * VideoInfo. The get_episode_detail_finish broadcast carries the range in every case, so finished
 * ranges can be told apart, and adds video_id only on success.
 */
package com.sysato.kankan.helper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.sysato.kankan.api2.KankanApi;
import com.sysato.kankan.api2.exception.ApiException;
import com.sysato.kankan.model.VideoInfo;
import com.bravovio.task.Task;

public class EpisodeDetailTask extends Task {
    private VideoInfo video;
    private int fromNum;
    private int toNum;

    public EpisodeDetailTask(Context context, VideoInfo video, int from, int to) {
        super(context);
        this.video = video;
        fromNum = from;
        toNum = to;
    }

    @Override
    public void work() {
        VideoInfo result = null;
        try {
            result = KankanApi.getInstance().getTvPlots(video, fromNum, toNum);
        } catch (ApiException e) {
        }

        Intent intent = new Intent("com.sysato.phone.intent.action.get_episode_detail_finish");
        Bundle bundle = new Bundle();
        bundle.putInt("task_id", mTaskId);
        bundle.putBoolean("success", result != null);
        bundle.putInt("from_num", fromNum);
        bundle.putInt("to_num", toNum);
        if (result != null) {
            // The returned episodeCache replaces the field wholesale; this method does no merging
            // of ranges itself.
            video.episodeCache = result.episodeCache;
            bundle.putInt("video_id", result.videoId);
        }
        intent.putExtras(bundle);
        mContext.sendBroadcast(intent);
    }
}
