/*
 * Opens the user detail for a tapped chat avatar. The clicked view's tag must be a VideoItem, or
 * the cast throws; it is passed along with the activity to openUserDetail.
 */
package com.sysato.kankan.activity.account;

import android.view.View;

import com.sysato.kankan.model.VideoItem;

class UserChatItemClickListener implements View.OnClickListener {
    final UserChatActivity activity;

    UserChatItemClickListener(UserChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        VideoItem videoItem = (VideoItem) view.getTag();
        activity.openUserDetail(activity, videoItem);
    }
}
