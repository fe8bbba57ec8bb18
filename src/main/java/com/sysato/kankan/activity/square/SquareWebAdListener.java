package com.sysato.kankan.activity.square;

import com.bravovio.ad.AdListener;

class SquareWebAdListener implements AdListener {
    final SquareWebActivity activity;
    
    SquareWebAdListener(SquareWebActivity instance) {
        activity = instance;
    }
    
    @Override
    public void onAdUrl(String url) {
        activity.handleAdUrl(url);
    }
    
    @Override
    public void onAdStart(int adType) {
    }
    
    @Override
    public void onAdPrepared(int adType) {
    }
    
    @Override
    public void onAdComplete(int adType) {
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
    public void onAdSkipped(int adType) {    
    }
    
    @Override
    public void onAdFailed(int adType, int errCode) {
        activity.handler.post(activity.closeWindowTask);
    }
}
