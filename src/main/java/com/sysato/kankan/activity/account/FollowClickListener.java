/*
 * Click handler for the account screen that launches EditProfileActivity through the activity's
 * startSubActivity, passing the activity itself as the starting context.
 */
package com.sysato.kankan.activity.account;

import android.view.View;

class FollowClickListener implements View.OnClickListener {
    final AccountLoginActivity activity;

    FollowClickListener(AccountLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Opens the profile editor.
        activity.startSubActivity(activity, EditProfileActivity.class);
    }
}
