/*
 * Defers AdContainer.layoutAdView to a later pass of the view's message queue.
 */
package com.bravovio.ad;

class LayoutRunnable implements Runnable {
    final AdContainer container;

    LayoutRunnable(AdContainer container) {
        this.container = container;
    }

    @Override
    public void run() {
        container.layoutAdView();
    }
}
