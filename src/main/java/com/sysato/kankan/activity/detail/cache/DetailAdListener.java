package com.sysato.kankan.activity.detail.cache;

import com.bravovio.ad.AdListener;

/**
 * The layout is refreshed whether an ad arrives or fails, so the ad area is laid out again either
 * way. Clicks, dismissals and size changes are ignored.
 */
class DetailAdListener implements AdListener {
    final DetailCacheActivity activity;
    
    DetailAdListener(DetailCacheActivity activity){
        this.activity = activity;
    }

    @Override
    public void onAdReceived(int arg0) {
        this.activity.contentLayout.refresh();
    }

    @Override
    public void onAdSizeChanged(int arg0, int arg1) {
        
    }

    @Override
    public void onAdFailed(int arg0) {
        this.activity.contentLayout.refresh();
    }

    @Override
    public void onAdClicked(int arg0) {
        
    }

    @Override
    public void onAdDismissed(int arg0) {
        
    }

    @Override
    public void onAdMessage(String data) {
        // Ad messages go to the activity's showMessage.
        this.activity.showMessage(data);
    }
}
