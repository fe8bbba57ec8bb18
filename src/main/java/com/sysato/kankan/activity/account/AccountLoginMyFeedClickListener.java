/*
 * Click handler that opens MyFeedActivity from the login screen, through the activity's own
 * startSubActivity helper with the activity itself as the context.
 */
package com.sysato.kankan.activity.account;

import android.view.View;

class AccountLoginMyFeedClickListener implements View.OnClickListener {
    final AccountLoginActivity activity;

    AccountLoginMyFeedClickListener(AccountLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startSubActivity(activity, MyFeedActivity.class);
    }
}
