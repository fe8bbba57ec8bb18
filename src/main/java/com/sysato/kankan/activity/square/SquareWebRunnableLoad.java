package com.sysato.kankan.activity.square;

/**
 * Runnable that calls SquareWebActivity.hideHeader when run.
 */
class SquareWebRunnableLoad implements Runnable {
    final SquareWebActivity activity;
    
    SquareWebRunnableLoad(SquareWebActivity instance) {
        activity = instance;
    }
    
    public void run() {
        activity.hideHeader();
    }
}
