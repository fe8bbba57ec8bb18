/*
 * Click listener on the account screen that opens MyFollowedActivity through the activity's
 * startSubActivity, with the activity as the launching context.
 */
package com.sysato.kankan.activity.account;

import android.view.View;

class AlbumClickListener implements View.OnClickListener {
    final AccountLoginActivity activity;

    AlbumClickListener(AccountLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Opens the list of this user's followers.
        activity.startSubActivity(activity, MyFollowedActivity.class);
    }
}
