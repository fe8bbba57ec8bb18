/*
 * Starts playback for the history record stored on the clicked view's tag, choosing one of two
 * paths by the record's video id.
 */
package com.sysato.kankan.activity.myqianxun;

import android.view.View;

import com.sysato.kankan.model.VideoInfo;
import com.sysato.kankan.db.DownloadTaskRecord;
import com.sysato.kankan.helper.VideoUtils;

class HistoryPlayClickListener implements View.OnClickListener {
    final HistoryActivity activity;

    HistoryPlayClickListener(HistoryActivity historyactivity) {
        activity = historyactivity;
    }

    @Override
    public void onClick(View view) {
        DownloadTaskRecord downloadtaskrecord = (DownloadTaskRecord) view.getTag();
        VideoInfo videoInfo;
        // Example: id 42 plays through playEpisode with the record's episode index and source
        // type. An id of 1000000000 or more is wrapped in a new VideoInfo with type shorts,
        // category 5, and the record's title and image, then handed to VideoUtils.playVideo.
        if (downloadtaskrecord.videoId < 1000000000) {
            activity.playEpisode(downloadtaskrecord.videoId, downloadtaskrecord.episodeIndex, downloadtaskrecord.sourceType);
        } else {
            videoInfo = new VideoInfo();
            videoInfo.videoId = Integer.valueOf(downloadtaskrecord.videoId);
            videoInfo.videoType = "shorts";
            videoInfo.category = 5;
            videoInfo.title = downloadtaskrecord.title;
            videoInfo.imageUrl = downloadtaskrecord.imageUrl;
            VideoUtils.playVideo(activity, videoInfo);
        }
    }
}
