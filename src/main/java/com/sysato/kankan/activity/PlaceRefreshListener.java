/*
 * A pull-to-refresh gesture on the place page makes the activity unregister its data listener.
 */
package com.sysato.kankan.activity;

import android.support.v4.widget.SwipeRefreshLayout;

class PlaceRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final PlaceActivity activity;

    PlaceRefreshListener(PlaceActivity a) {
        this.activity = a;
    }

    @Override
    public void onRefresh() {
        activity.unregisterDataListener();
    }
}
