/*
 * Puts SquareWebActivity's window into fullscreen by adding FLAG_FULLSCREEN to its attributes, and
 * adds FLAG_LAYOUT_NO_LIMITS so the layout may extend past the screen bounds;
 * SquareWebFullscreenOffRunnable clears both flags.
 */
package com.sysato.kankan.activity.square;

import android.view.WindowManager;

class SquareWebFullscreenOnRunnable implements Runnable {
    final SquareWebActivity activity;
    
    SquareWebFullscreenOnRunnable(SquareWebActivity instance) {
        activity = instance;
    }
    
    public void run() {
        WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();  
        attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        activity.getWindow().setAttributes(attrs);            
        activity.getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }   
}
