/*
 * Keeps the poster carousel in step with paging. It moves the dot marker to the shown poster and
 * reports an impression when an ad poster is selected. It also reposts the auto-scroll task on the
 * activity's handler, so the task fires only after 5 seconds without paging.
 */
package com.sysato.kankan.activity;

import android.support.v4.view.ViewPager;

import com.sysato.kankan.models.api.PlaceModel.PlacePoster;
import com.bravovio.ad.AdEventReporter;
import com.bravovio.ad.AdManager;

class PosterPageChangeListener implements ViewPager.OnPageChangeListener {

    final PlaceActivity activity;

    PosterPageChangeListener(PlaceActivity a) {
        this.activity = a;
    }

    @Override
    public void onPageSelected(int position) {
        final int realPosition = activity.posterAdapter.toRealPosition(position);
        if (realPosition >= 0) {
            activity.setMarkSelected(activity.dotLayout, realPosition);
        }
        PlacePoster[] posters = activity.posterAdapter.getPosters();
        if (posters != null) {
            final PlacePoster poster = posters[realPosition];
            if (poster != null && poster.isAd) {
                final String vendor = AdManager.vendorNameAt(0);
                AdEventReporter.reportImpression(null, vendor, 6,
                        "home", Integer.parseInt(poster.id));
            }
        }

        if (posters != null && posters.length > 1) {
            activity.handler.removeCallbacks(activity.autoScrollTask);
            // Calling removeCallbacks before postDelayed keeps at most one run pending, so each
            // paging event restarts the 5-second wait.
            activity.handler.postDelayed(activity.autoScrollTask, 5000L);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        activity.handler.removeCallbacks(activity.autoScrollTask);
        activity.handler.postDelayed(activity.autoScrollTask, 5000L);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (activity.refreshLayout != null) {
            // Pull-to-refresh is enabled only while the pager is idle, so a horizontal swipe on
            // the posters does not start a refresh.
            activity.refreshLayout.setEnabled(state == ViewPager.SCROLL_STATE_IDLE);
        }
        activity.handler.removeCallbacks(activity.autoScrollTask);
        activity.handler.postDelayed(activity.autoScrollTask, 5000L);
    }
}
