/*
 * Layout-done listener that loads SquareWebActivity's startUrl into its webView again, but only
 * after layout has finished.
 */
package com.sysato.kankan.activity.square;

import com.sysato.kankan.view.OnLayoutDoneListener;

class SquareWebRetryCallback implements OnLayoutDoneListener {
    final SquareWebActivity activity;
    
    SquareWebRetryCallback(SquareWebActivity instance) {
        activity = instance;
    }
    
    @Override
    public void onLayoutDone() {
        // re-load start url
        activity.webView.loadUrl(activity.startUrl);
    }
}
