/*
 * Reloads and re-lays out the container, and does nothing once onDetachedFromWindow has cleared
 * its activity.
 */
package com.bravovio.ad;

class LoadRunnable implements Runnable {
    final AdContainer container;

    LoadRunnable(AdContainer container) {
        this.container = container;
    }

    @Override
    public void run() {
        if (container.activity != null) {
            container.loadAd();
            container.layoutAdView();
        }
    }
}
