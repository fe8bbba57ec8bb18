/*
 * Refresh button handler that asks the activity to prefetch the channel at its current index
 * again.
 */
package com.sysato.kankan.activity;

import android.view.View;

/** The listener to monitor the refresh clicking action. */
class ChannelsRefreshListener implements View.OnClickListener {

    final ChannelsActivity activity;

    ChannelsRefreshListener(final ChannelsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.prefetchChannel(activity.currentIndex);
    }

}
