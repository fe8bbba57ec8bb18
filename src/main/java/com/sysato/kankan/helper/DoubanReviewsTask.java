/*
 * Loads reviews for a video and copies them onto the caller's VideoInfo, then broadcasts
 * get_douban_reviews_finish. The API receives the whole VideoInfo and returns another one, whose
 * doubanReviews and videoId are what this task reads.
 */
package com.sysato.kankan.helper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.sysato.kankan.api2.KankanApi;
import com.sysato.kankan.api2.exception.ApiException;
import com.sysato.kankan.model.VideoInfo;
import com.bravovio.task.Task;

public class DoubanReviewsTask extends Task {
    private VideoInfo video;

    public DoubanReviewsTask(Context context, VideoInfo video) {
        super(context);
        this.video = video;
    }

    @Override
    public void work() {
        VideoInfo result = null;
        try {
        	result = KankanApi.getInstance().getDoubanReviews(video);
        } catch (ApiException e) {
        }

        Intent intent = new Intent("com.sysato.phone.intent.action.get_douban_reviews_finish");
        Bundle bundle = new Bundle();
        bundle.putInt("task_id", mTaskId);
        bundle.putBoolean("success", result != null);
        if (result != null) {
            video.doubanReviews = result.doubanReviews;
            // The id sent here comes from the returned object rather than from the field video,
            // unlike AlsoLikesTask.
            bundle.putInt("video_id", result.videoId);
        }
        intent.putExtras(bundle);
        mContext.sendBroadcast(intent);
    }
}
