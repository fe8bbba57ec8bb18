/*
 * Click handler that opens MyMsgActivity, the signed-in user's conversation list, from another
 * user's detail page.
 */
package com.sysato.kankan.activity.account;

import android.view.View;

class OtherUserMsgClickListener implements View.OnClickListener {
    final OtherUserDetailActivity activity;

    OtherUserMsgClickListener(OtherUserDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startSubActivity(activity, MyMsgActivity.class);
    }
}
