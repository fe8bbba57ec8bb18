package com.sysato.kankan.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class OtherUserChatClickListener implements View.OnClickListener {
    final OtherUserDetailActivity activity;

    OtherUserChatClickListener(OtherUserDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, UserChatActivity.class);
        Bundle bundle = new Bundle();
        // Passes userInfo, kept current by the profile reply, under the same "user_info" key the
        // other chat launches use.
        bundle.putParcelable("user_info", activity.userInfo);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
}
