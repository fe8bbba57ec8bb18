package com.sysato.kankan.activity.square;

/**
 * Runnable that calls SquareWebActivity.onSeekComplete when run.
 */
class SquareWebRunnableReload implements Runnable {
    final SquareWebActivity activity;
    
    SquareWebRunnableReload(SquareWebActivity instance) {
        activity = instance;
    }
    
    public void run() {
        activity.onSeekComplete();
    }
}
