/*
 * Fetches the "also likes" list for one video on a task and broadcasts the outcome. work() calls
 * the API with the video's id, copies the returned segments into the VideoInfo passed to the
 * constructor, and then sends a get_also_likes_finish broadcast carrying the task id and a success
 * flag.
 */
package com.sysato.kankan.helper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.sysato.kankan.api2.KankanApi;
import com.sysato.kankan.api2.exception.ApiException;
import com.sysato.kankan.model.SegmentGroup;
import com.sysato.kankan.model.VideoInfo;
import com.bravovio.task.Task;

public class AlsoLikesTask extends Task {
    private VideoInfo video;

    public AlsoLikesTask(Context context, VideoInfo video) {
        super(context);
        this.video = video;
    }

    @Override
    public void work() {
        // An ApiException is swallowed, so result stays null and the broadcast reports failure.
        SegmentGroup result = null;
        try {
            result = KankanApi.getInstance().getAlsoLikes(video.videoId);
        } catch (ApiException e) {
        }

        Intent intent = new Intent("com.sysato.phone.intent.action.get_also_likes_finish");
        Bundle bundle = new Bundle();
        bundle.putInt("task_id", mTaskId);
        bundle.putBoolean("success", result != null);
        if (result != null) {
            // The broadcast carries only ids, so the list itself is reachable only through this
            // shared VideoInfo.
            video.alsoLikes = result.segments;
            bundle.putInt("video_id", video.videoId);
        }
        intent.putExtras(bundle);
        mContext.sendBroadcast(intent);
    }
}
