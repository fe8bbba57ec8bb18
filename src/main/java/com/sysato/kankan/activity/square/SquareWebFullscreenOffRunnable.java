/*
 * Leaves fullscreen for SquareWebActivity's window by removing FLAG_FULLSCREEN from its attributes
 * and then clearing FLAG_LAYOUT_NO_LIMITS. These are the two flags that
 * SquareWebFullscreenOnRunnable sets.
 */
package com.sysato.kankan.activity.square;

import android.view.WindowManager;

class SquareWebFullscreenOffRunnable implements Runnable {
    final SquareWebActivity activity;
    
    SquareWebFullscreenOffRunnable(SquareWebActivity instance) {
        activity = instance;
    }
    
    public void run() {
        WindowManager.LayoutParams attrs =
            activity.getWindow().getAttributes();
        attrs.flags &=
            (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        activity.getWindow().setAttributes(attrs);
        activity.getWindow().clearFlags(
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }   
}
