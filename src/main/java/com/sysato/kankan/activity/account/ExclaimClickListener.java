/*
 * Opens ExclaimActivity from the logged-out account screen.
 */
package com.sysato.kankan.activity.account;

import android.view.View;

/**
 * 说明页面
 */
class ExclaimClickListener implements View.OnClickListener {

    final AccountUnLoginActivity activity;

    ExclaimClickListener(AccountUnLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startSubActivity(activity, ExclaimActivity.class);
    }
}
