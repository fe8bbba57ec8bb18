/*
 * Runnable that calls SquareWebActivity.hideAd when run, so the call can be posted to a handler.
 */
package com.sysato.kankan.activity.square;

class SquareWebAdRunnable implements Runnable {
    final SquareWebActivity activity;
    
    SquareWebAdRunnable(SquareWebActivity instance) {
        activity = instance;
    }
    
    public void run() {
        activity.hideAd();
    }
}
