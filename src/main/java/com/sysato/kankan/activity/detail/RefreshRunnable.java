/*
 * Deferred call to showDoubanReviews with true, run on whichever thread executes this Runnable.
 */
package com.sysato.kankan.activity.detail;

class RefreshRunnable implements Runnable {
    final VideoDetailActivity activity;

    RefreshRunnable(VideoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showDoubanReviews(true);
    }
}
