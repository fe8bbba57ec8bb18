package com.sysato.kankan.activity;

import android.view.View;

/**
 * The retry row loads the home content again.
 */
class HomeReloadClickListener implements View.OnClickListener {

    final HomeActivity activity;

    HomeReloadClickListener(HomeActivity a) {
        this.activity = a;
    }

    @Override
    public void onClick(View v) {
        activity.onSeekComplete();
    }
}
