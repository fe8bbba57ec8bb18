/*
 * Retry button handler that puts the discovery adapter into state 2 and then calls the activity's
 * onSeekComplete.
 */
package com.sysato.kankan.activity;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final DiscoveryActivity activity;
    RetryClickListener(DiscoveryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.adapter.setState(2);
        activity.onSeekComplete();
    }
}
