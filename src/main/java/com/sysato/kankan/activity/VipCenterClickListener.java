/*
 * Opens the VIP centre with the activity's animated launch helper, for a result with request code
 * 16.
 */
package com.sysato.kankan.activity;

import android.view.View;

import com.sysato.kankan.activity.account.UserVipCenter;

class VipCenterClickListener implements View.OnClickListener {

    final MySysaToActivity activity;

    VipCenterClickListener(MySysaToActivity a) {
        this.activity = a;
    }

    @Override
    public void onClick(View v) {
        activity.startActivityForResultWithAnim(activity, UserVipCenter.class, 16);
    }
}
