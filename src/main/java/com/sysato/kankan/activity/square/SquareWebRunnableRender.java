package com.sysato.kankan.activity.square;

/**
 * Runnable that calls SquareWebActivity.hideAd, the same call SquareWebAdRunnable makes.
 */
class SquareWebRunnableRender implements Runnable {
    final SquareWebActivity activity;
    
    SquareWebRunnableRender(SquareWebActivity instance) {
        activity = instance;
    }
    
    public void run() {
        activity.hideAd();
    }
}
