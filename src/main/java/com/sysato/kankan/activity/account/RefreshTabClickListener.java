package com.sysato.kankan.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.sysato.kankan.model.VideoItem;

/**
 * The chat button of a row: opens the chat with the row's user, tagged by the adapter.
 */
class RefreshTabClickListener implements View.OnClickListener {
    final MyFollowAndFollowersActivity activity;

    RefreshTabClickListener(MyFollowAndFollowersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, UserChatActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("user_info", (VideoItem) v.getTag());
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
}
