package com.sysato.kankan.activity.square;

/**
 * Runnable that calls SquareWebActivity.showInterstitial when run.
 */
class SquareWebRunnableUpdate implements Runnable {
    final SquareWebActivity activity;
    
    SquareWebRunnableUpdate(SquareWebActivity instance) {
        activity = instance;
    }
    
    public void run() {
        activity.showInterstitial();
    }   
}
