/*
 * Toggles the current video in the local favorites. A video that VideoDao already has is
 * soft-deleted, and any other video is saved, each with its own toast. After that, a logged-in
 * user's favorites are synced, the update_channel broadcast is sent, and the activity refreshes
 * its favorite state.
 */
package com.sysato.kankan.activity.detail;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.sysato.kankan.model.VideoInfo;
import com.sysato.kankan.db.VideoDao;
import com.sysato.kankan.helper.UpdateHelper;
import com.sysato.kankan.helper.UserSession;
import com.sysato.phone.R;

/**
 * 收藏
 */
class FavoriteClickListener implements View.OnClickListener {
    final VideoDetailActivity activity;

    FavoriteClickListener(VideoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        VideoInfo video = activity.video;
        if(VideoDao.hasVideo(video.videoId)) {
            VideoDao.softDeleteVideo(activity, video);
            Toast.makeText(activity, R.string.favorite_del_one, Toast.LENGTH_SHORT).show();
        } else {
            VideoDao.saveVideo(video);
            Toast.makeText(activity, R.string.favorite_add_one, Toast.LENGTH_SHORT).show();
        }
        // Only a session token gates the sync. The local change above is made either way.
        if (UserSession.getToken(activity) != null) {
            UpdateHelper.syncFavorites(activity);
        }
        activity.sendBroadcast(new Intent("com.sysato.phone.intent.action.update_channel"));
        activity.refreshFavorite();
    }
}
