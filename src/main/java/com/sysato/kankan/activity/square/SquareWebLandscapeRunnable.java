/*
 * Runnable that locks SquareWebActivity to landscape through setRequestedOrientation; the rotation
 * that follows may restart the activity.
 */
package com.sysato.kankan.activity.square;

import android.content.pm.ActivityInfo;

class SquareWebLandscapeRunnable implements Runnable {
    final SquareWebActivity activity;
    
    SquareWebLandscapeRunnable(SquareWebActivity instance) {
        activity = instance;
    }
    
    public void run() {
        activity.setRequestedOrientation(
                ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }   
}
