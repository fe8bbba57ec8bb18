/*
 * Opens MyFollowedActivity for the user shown on the detail page, with userDetail.id as the
 * user_id extra. userDetail must already have been filled in by the profile reply in
 * OtherUserDetailReceiver.
 */
package com.sysato.kankan.activity.account;

import android.os.Bundle;
import android.view.View;

class OtherUserFollowedClickListener implements View.OnClickListener {
    final OtherUserDetailActivity activity;

    OtherUserFollowedClickListener(OtherUserDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putString("user_id", activity.userDetail.id);
        activity.startActivityWithBundle(activity, MyFollowedActivity.class,
                bundle);
    }
}
