/*
 * Opens the detail screen for the VideoItem stored as the tapped avatar's tag, as
 * AccountListAdapter sets it on each feed row.
 */
package com.sysato.kankan.activity.account;

import android.view.View;

import com.sysato.kankan.cache.UserFeedCache;
import com.sysato.kankan.model.VideoItem;

class ProfileClickListener implements View.OnClickListener {
    final AccountLoginActivity activity;

    ProfileClickListener(AccountLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The whole user feed cache is cleared before navigating, so the detail screen starts from
        // an empty cache.
        UserFeedCache.clearAll();
        VideoItem videoItem = (VideoItem) view.getTag();
        activity.openUserDetail(activity, videoItem);
    }
}
