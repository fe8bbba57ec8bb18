/*
 * Runs after TimedAdView's delay and pauses its delegate if one exists.
 */
package com.bravovio.ad;

class TimedAdRefreshTask implements Runnable {
    final TimedAdView host;

    TimedAdRefreshTask(TimedAdView host) {
        this.host = host;
    }

    @Override
    public void run() {
        if (host.adDelegate != null) {
            host.adDelegate.pause();
        }
    }

}
