/*
 * Click handler for the account screen that launches MyAwardsActivity through the activity's
 * startSubActivity, passing the activity itself as the starting context.
 */
package com.sysato.kankan.activity.account;

import android.view.View;

class MessageClickListener implements View.OnClickListener {
    final AccountLoginActivity activity;

    MessageClickListener(AccountLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Opens the medals of this user.
        activity.startSubActivity(activity, MyAwardsActivity.class);
    }
}
