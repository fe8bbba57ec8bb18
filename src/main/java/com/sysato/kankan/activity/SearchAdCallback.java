/*
 * Acts only on ad errors, passing the given URL to the host's handleUrl. Click, progress,
 * completion, show and close events are ignored.
 */
package com.sysato.kankan.activity;

import com.bravovio.ad.AdListener;

class SearchAdCallback implements AdListener {

    final BaseActivity host;

    SearchAdCallback(BaseActivity host) {
        this.host = host;
    }

    @Override
    public void onAdError(String url) {
        host.handleUrl(url);
    }

    @Override
    public void onAdClicked(int id) {

    }

    @Override
    public void onAdProgress(int id, int percent) {

    }

    @Override
    public void onAdCompleted(int id) {

    }

    @Override
    public void onAdShown(int id) {

    }

    @Override
    public void onAdClosed(int id) {

    }
}
