/*
 * Runnable that locks SquareWebActivity to portrait through setRequestedOrientation; the rotation
 * that follows may restart the activity.
 */
package com.sysato.kankan.activity.square;

import android.content.pm.ActivityInfo;

class SquareWebPortraitRunnable implements Runnable {
    final SquareWebActivity activity;
    
    SquareWebPortraitRunnable(SquareWebActivity instance) {
        activity = instance;
    }
    
    public void run() {
        activity.setRequestedOrientation(
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
}
