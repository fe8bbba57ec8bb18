/*
 * Retry handler: it clears errorOccurred before loading startUrl again in the webView, then hides
 * the error view.
 */
package com.sysato.kankan.activity.square;

import android.view.View;

class SquareWebRetryClickListener implements View.OnClickListener {
    final SquareWebActivity activity;
    
    SquareWebRetryClickListener(SquareWebActivity instance) {
        activity = instance;
    }
    
    @Override
    public void onClick(View v) {
        // reload start url
        activity.errorOccurred = false;
        activity.webView.loadUrl(activity.startUrl);
        activity.errorView.setVisibility(View.GONE);
    }
}
