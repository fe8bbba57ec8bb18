/*
 * Runs when the activity's dialog is cancelled and marks the pending request as abandoned.
 */
package com.sysato.kankan.activity.detail;

import android.content.DialogInterface;

class PeopleDetailCancelListener implements DialogInterface.OnCancelListener {
    final PeopleDetailActivity activity;

    PeopleDetailCancelListener(PeopleDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        // With flowerSent true, PeopleDetailReceiver's video-info branches skip playing or opening
        // the video and only hide the loading state.
        this.activity.flowerSent = true;
        VideoDetailActivity.detailReady = true;
    }
}
