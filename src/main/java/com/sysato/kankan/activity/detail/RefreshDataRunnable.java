/*
 * Deferred call to the activity's showRelatedVideos, run on whichever thread executes this
 * Runnable.
 */
package com.sysato.kankan.activity.detail;

class RefreshDataRunnable implements Runnable {
    final VideoDetailActivity activity;

    RefreshDataRunnable(VideoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showRelatedVideos();
    }
}
