package com.sysato.kankan.activity;

import com.bravovio.ad.AdListener;

/**
 * Only ad clicks are acted on, by passing the URL to the host activity. Load, progress, display
 * and close events are ignored.
 */
class SearchAdCallback implements AdListener {

    final BaseActivity host;

    SearchAdCallback(BaseActivity host) {
        this.host = host;
    }

    @Override
    public void onAdClick(String url) {
        host.handleUrl(url);
    }

    @Override
    public void onAdFailed(int id) {

    }

    @Override
    public void onAdProgress(int id, int percent) {

    }

    @Override
    public void onAdLoaded(int id) {

    }

    @Override
    public void onAdShown(int id) {

    }

    @Override
    public void onAdClosed(int id) {

    }
}
