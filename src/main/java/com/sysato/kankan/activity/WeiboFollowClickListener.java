package com.sysato.kankan.activity;

import android.view.View;

class WeiboFollowClickListener implements View.OnClickListener {
    final WeiboActivity weiboActivity;

    WeiboFollowClickListener(WeiboActivity activity) {
        this.weiboActivity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        // Only disables the follow button, and only when a person is set. Otherwise the tap
        // does nothing.
        if (this.weiboActivity.viewState.person != null) {
            this.weiboActivity.followButton.setEnabled(false);
        }
    }
}
