/*
 * Reacts to ad events in SquareWebActivity. An ad error hands the url to handleUrl, and progress
 * posts closeWindowTask. The first completion sets adFinished, posts closeWindowTask and calls the
 * page's do_interstitialOrVideoAd JavaScript with the callback id and mode 3 for video ads or 2
 * otherwise.
 */
package com.sysato.kankan.activity.square;

import com.bravovio.ad.AdListener;

class SquareWebAdListener implements AdListener {
    final SquareWebActivity activity;
    
    SquareWebAdListener(SquareWebActivity instance) {
        activity = instance;
    }
    
    @Override
    public void onAdError(String url) {
        activity.handleUrl(url);
    }
    
    @Override
    public void onAdShown(int adType) {
    }
    
    @Override
    public void onAdClicked(int adType) {
    }
    
    @Override
    public void onAdCompleted(int adType) {
        // adFinished keeps a second completion from reaching the page; nothing in this class
        // clears it again.
        if (!activity.adFinished) {
            activity.adFinished = true;
            activity.handler.post(activity.closeWindowTask);
            
            // notify ad completed
            int adMode = activity.videoAdMode
                    ? 3 : 2;
            String js = String.format(
                    "javascript: do_interstitialOrVideoAd(%d, %d);",
                    activity.callbackId, adMode);
            activity.webView.loadUrl(js);
        }
    }
    
    @Override
    public void onAdClosed(int adType) {    
    }
    
    @Override
    public void onAdProgress(int adType, int errCode) {
        activity.handler.post(activity.closeWindowTask);
    }
}
