package com.sysato.kankan.activity.account;

import android.view.View;

class CameraClickListener implements View.OnClickListener {
    final AccountLoginActivity activity;

    CameraClickListener(AccountLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Opens the list of users that this user follows.
        activity.startSubActivity(activity, MyFollowActivity.class);
    }
}
