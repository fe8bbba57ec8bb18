package com.sysato.kankan.activity.account;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {
    final AccountLoginActivity activity;

    EmptyClickListener(AccountLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // With no feeds yet, opens the recommended users to follow.
        activity.startSubActivity(activity, RecommendUserActivity.class);
    }
}
