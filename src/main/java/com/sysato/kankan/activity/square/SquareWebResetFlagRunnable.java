/*
 * Runnable that clears SquareWebActivity's backPending flag on whatever handler it is posted to.
 */
package com.sysato.kankan.activity.square;

class SquareWebResetFlagRunnable implements Runnable {
    final SquareWebActivity activity;
    
    SquareWebResetFlagRunnable(SquareWebActivity instance) {
        activity = instance;
    }
    
    public void run() {
        // reset back pending flag
        activity.backPending = false;
    }
}
