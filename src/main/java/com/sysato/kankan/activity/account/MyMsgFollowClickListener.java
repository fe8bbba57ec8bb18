/*
 * Click handler that opens MyFollowAndFollowersActivity through startSubActivity, passing the
 * application context instead of the activity.
 */
package com.sysato.kankan.activity.account;

import android.view.View;

class MyMsgFollowClickListener implements View.OnClickListener {
    final MyMsgActivity activity;

    MyMsgFollowClickListener(MyMsgActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.startSubActivity(activity.getApplicationContext(),
                MyFollowAndFollowersActivity.class);
    }
}
