package com.sysato.kankan.activity.square;

class SquareWebAdRunnable implements Runnable {
    final SquareWebActivity activity;
    
    SquareWebAdRunnable(SquareWebActivity instance) {
        activity = instance;
    }
    
    public void run() {
        if (null != activity.currentAd) {
            activity.currentAd.show();
        }
    }
}
