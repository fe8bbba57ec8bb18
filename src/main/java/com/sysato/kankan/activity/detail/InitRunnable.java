/*
 * Deferred call to the activity's showRecommendItems, run on whichever thread executes this
 * Runnable.
 */
package com.sysato.kankan.activity.detail;

class InitRunnable implements Runnable {
    final VideoDetailActivity activity;

    InitRunnable(VideoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showRecommendItems();
    }
}
