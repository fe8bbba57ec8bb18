/*
 * Click handler for the account screen that launches MyMsgActivity through the activity's
 * startSubActivity, passing the activity itself as the starting context.
 */
package com.sysato.kankan.activity.account;

import android.view.View;

class FeedSettingClickListener implements View.OnClickListener {
    final AccountLoginActivity activity;

    FeedSettingClickListener(AccountLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Opens the conversation list.
        activity.startSubActivity(activity, MyMsgActivity.class);
    }
}
