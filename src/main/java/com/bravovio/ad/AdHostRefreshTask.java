/*
 * Posted by AdHostView after a vendor failure; it reloads and re-attaches the ad only while the
 * host still has its activity.
 */
package com.bravovio.ad;

class AdHostRefreshTask implements Runnable {
    final AdHostView host;

    AdHostRefreshTask(AdHostView host) {
        this.host = host;
    }

    @Override
    public void run() {
        if (host.activity != null) {
            host.loadAd();
            host.attachAdView();
        }
    }

}
