package com.sysato.kankan.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.sysato.kankan.model.VideoItem;

class MyFollowClickListener implements View.OnClickListener {
    final MyFollowActivity activity;

    MyFollowClickListener(MyFollowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The tag is the VideoItem the adapter set on chatView; the chat screen reads "user_info".
        Intent intent = new Intent(activity, UserChatActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("user_info", (VideoItem) v.getTag());
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
}
