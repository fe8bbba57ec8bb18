package com.sysato.kankan.activity.square;

/**
 * Runnable that calls SquareWebActivity.showHeader when run.
 */
class SquareWebRunnableRefresh implements Runnable {
    final SquareWebActivity activity;
    
    SquareWebRunnableRefresh(SquareWebActivity instance) {
        activity = instance;
    }
    
    public void run() {
        activity.showHeader();
    }
}
