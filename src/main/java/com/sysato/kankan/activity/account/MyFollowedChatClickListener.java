/*
 * Opens UserChatActivity for the row whose chat button was tapped. It reads the VideoItem from the
 * button's tag and passes it as the parcelable extra user_info.
 */
package com.sysato.kankan.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.sysato.kankan.model.VideoItem;

class MyFollowedChatClickListener implements View.OnClickListener {
    final MyFollowedActivity activity;

    MyFollowedChatClickListener(MyFollowedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // bindFollowRow sets this tag and listener only on the signed-in user's own list.
        VideoItem videoItem = (VideoItem) v.getTag();
        Intent intent = new Intent(activity, UserChatActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("user_info", videoItem);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
}
