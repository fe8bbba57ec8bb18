/*
 * Retry handler for the loading error screen. It switches the loading layout back to its progress
 * view, hides the error, then reloads the filters for the current channel type.
 */
package com.sysato.kankan.activity;

import android.view.View;

import com.sysato.phone.R;

/** The listener to monitor the loading error. */
class ChannelsLoadListener implements View.OnClickListener {

    final ChannelsActivity activity;

    ChannelsLoadListener(final ChannelsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Retry button
        if (null != activity.loadingLayout) {
            activity.loadingLayout.findViewById(R.id.loading_view).setVisibility(View.VISIBLE);
            activity.loadingLayout.findViewById(R.id.loading_error).setVisibility(View.GONE);
            activity.loadingLayout.invalidate();
        }

        // Runs even when loadingLayout is null, so the reload does not depend on the layout
        // existing.
        activity.loadFilters(activity.channelType);
    }
}
