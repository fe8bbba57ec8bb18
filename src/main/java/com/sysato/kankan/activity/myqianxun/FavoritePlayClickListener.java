package com.sysato.kankan.activity.myqianxun;

import android.content.Intent;
import android.view.View;

import com.sysato.kankan.db.FavoriteEntry;
import com.sysato.kankan.db.VideoDao;

/**
 * Plays the video of the entry tagged on the clicked view, clears its update mark, refreshes the
 * history badge and the list, and broadcasts update_channel so listeners refresh.
 */
class FavoritePlayClickListener implements View.OnClickListener {
    final FavoriteActivity activity;

    FavoritePlayClickListener(FavoriteActivity favoriteactivity) {
        activity = favoriteactivity;
    }

    @Override
    public void onClick(View view) {
        FavoriteEntry entry = (FavoriteEntry) view.getTag();
        activity.playVideo(entry.videoId);
        VideoDao.clearUpdateMark(entry.videoId);
        activity.updateHistoryBadge();
        Intent intent = new Intent("com.sysato.phone.intent.action.update_channel");
        activity.sendBroadcast(intent);
        activity.adapter.notifyDataSetChanged();
    }
}
