/*
 * Click handler for the home cache entry: opens DownloadActivity through the home activity's
 * startSubActivity, with that same activity as the launching context.
 */
package com.sysato.kankan.activity;

import android.view.View;

import com.sysato.kankan.activity.myqianxun.DownloadActivity;

/**
 * The home cache entry opens the downloads.
 */
class DownloadClickListener implements View.OnClickListener {

    final HomeActivity activity;

    DownloadClickListener(HomeActivity a) {
        this.activity = a;
    }

    @Override
    public void onClick(View v) {
        activity.startSubActivity(activity, DownloadActivity.class);
    }
}
