/*
 * Click handler for the home history entry: opens HistoryActivity through the home activity's
 * startSubActivity, with that activity as the launching context.
 */
package com.sysato.kankan.activity;

import android.view.View;

import com.sysato.kankan.activity.myqianxun.HistoryActivity;

/**
 * The home history entry opens the play history.
 */
class HistoryClickListener implements View.OnClickListener {

    final HomeActivity activity;

    HistoryClickListener(HomeActivity a) {
        this.activity = a;
    }

    @Override
    public void onClick(View v) {
        activity.startSubActivity(activity, HistoryActivity.class);
    }
}
