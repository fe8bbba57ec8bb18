/*
 * Opens MyFollowActivity for the user shown on the detail page, passing userDetail.id as the
 * user_id extra. userDetail must already be loaded, since its id is read on every click.
 */
package com.sysato.kankan.activity.account;

import android.os.Bundle;
import android.view.View;

class OtherUserFollowClickListener implements View.OnClickListener {
    final OtherUserDetailActivity activity;

    OtherUserFollowClickListener(OtherUserDetailActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putString("user_id", activity.userDetail.id);
        activity.startActivityWithBundle(activity,
                MyFollowActivity.class, bundle);

    }
}
