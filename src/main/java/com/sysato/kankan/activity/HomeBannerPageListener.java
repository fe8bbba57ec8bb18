package com.sysato.kankan.activity;

import android.support.v4.view.ViewPager;

import com.sysato.kankan.model.Note;
import com.bravovio.ad.AdEventReporter;
import com.bravovio.ad.AdManager;

/**
 * Marks the dot of the selected banner, reports ad banners as shown, and keeps one auto-scroll
 * pending five seconds after the last page change.
 */
class HomeBannerPageListener implements ViewPager.OnPageChangeListener {

    final HomeActivity activity;

    HomeBannerPageListener(HomeActivity a) {
        this.activity = a;
    }

    @Override
    public void onPageSelected(int position) {
        Note[] notes = activity.bannerAdapter.getNotes();
        if (notes == null) return;
        int realPosition = activity.bannerAdapter.toRealPosition(position);
        activity.selectIndicator(activity.indicatorLayout, realPosition);
        Note note = notes[realPosition];
        if (note != null && note.enabled) {
            AdEventReporter.reportImpression(null, AdManager.vendorNameAt(0), 6, "home", note.index);
        }
        if (notes.length > 1) {
            activity.handler.removeCallbacks(activity.autoScrollRunnable);
            activity.handler.postDelayed(activity.autoScrollRunnable, 5000);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Pull-to-refresh is off while the banner is dragged or settling.
        activity.refreshLayout.setEnabled(state == ViewPager.SCROLL_STATE_IDLE);
    }
}
