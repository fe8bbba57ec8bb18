/*
 * Moves the poster pager one page on with animation and does nothing while no posters are set. The
 * endless page count lets it keep wrapping.
 */
package com.sysato.kankan.activity;

class PosterAutoScrollTask implements Runnable {

    final PlaceActivity activity;

    PosterAutoScrollTask(PlaceActivity a) {
        this.activity = a;
    }

    @Override
    public void run() {
        if (activity.posterAdapter.hasNoPosters()) return;
        int page = activity.posterPager.getCurrentItem();
        activity.posterPager.setCurrentItem(page + 1, true);
    }
}
