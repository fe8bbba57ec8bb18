/*
 * Routes ad events from the ad controller back to the detail page, refreshing its layout when an
 * ad is shown or completes; progress, click and close events are ignored.
 */
package com.sysato.kankan.activity.detail.cache;

import com.bravovio.ad.AdListener;

class DetailAdListener implements AdListener {
    final DetailCacheActivity activity;
    
    DetailAdListener(DetailCacheActivity activity){
        this.activity = activity;
    }

    @Override
    public void onAdShown(int arg0) {
        // Same refresh as onAdCompleted, so the body layout is redone in both ad states.
        this.activity.contentLayout.refreshLayout();
    }

    @Override
    public void onAdProgress(int arg0, int arg1) {
        
    }

    @Override
    public void onAdCompleted(int arg0) {
        this.activity.contentLayout.refreshLayout();
    }

    @Override
    public void onAdClicked(int arg0) {
        
    }

    @Override
    public void onAdClosed(int arg0) {
        
    }

    @Override
    public void onAdError(String data) {
        // The ad's link goes to the activity's handleUrl.
        this.activity.handleUrl(data);
    }
}
