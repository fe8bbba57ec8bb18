package com.sysato.kankan.activity;

/**
 * Moves the banner one page on (message 15); HomeBannerPageListener posts the next run.
 */
class HomeBannerAutoScroll implements Runnable {

    final HomeActivity activity;

    HomeBannerAutoScroll(HomeActivity a) {
        this.activity = a;
    }

    @Override
    public void run() {
        activity.handler.sendEmptyMessage(15);
    }
}
