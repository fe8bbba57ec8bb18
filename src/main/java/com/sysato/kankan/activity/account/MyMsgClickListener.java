/*
 * Avatar click handler in the conversation list. It opens the user detail for the VideoItem that
 * MyMsgAdapter tagged on the avatar.
 */
package com.sysato.kankan.activity.account;

import android.view.View;

import com.sysato.kankan.model.VideoItem;

class MyMsgClickListener implements View.OnClickListener {
    final MyMsgActivity activity;

    MyMsgClickListener(MyMsgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        VideoItem item = (VideoItem) v.getTag();
        activity.openUserDetail(activity, item);
    }
}
