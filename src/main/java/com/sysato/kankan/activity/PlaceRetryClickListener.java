/*
 * Retries the place-page load. Load state 1 swaps the retry row for the loading row, and then the
 * data listener is registered again.
 */
package com.sysato.kankan.activity;

import android.view.View;

class PlaceRetryClickListener implements View.OnClickListener {

    final PlaceActivity activity;

    PlaceRetryClickListener(PlaceActivity a) {
        this.activity = a;
    }

    @Override
    public void onClick(View v) {
        activity.recommendAdapter.setLoadState(1);
        activity.registerDataListener();
    }
}
