/*
 * On a poster tap, logs a "poster" analytics event and opens the poster's click URL. For an ad
 * poster it also reports the click with the first ad vendor's name.
 */
package com.sysato.kankan.activity;

import android.view.View;

import com.sysato.kankan.models.api.PlaceModel.PlacePoster;
import com.bravovio.ad.AdEventReporter;
import com.bravovio.ad.AdManager;
import com.bravovio.analytics.Analytics;

class PosterClickListener implements View.OnClickListener {

    final PlaceActivity activity;

    PosterClickListener(PlaceActivity a) {
        this.activity = a;
    }

    @Override
    public void onClick(View v) {
        if (activity.posterAdapter.hasNoPosters()) return;
        Object tag = v.getTag();
        // Placeholder pages carry no tag, so taps on them before posters load are ignored.
        if (tag == null) return;

        final PlacePoster poster = (PlacePoster) tag;
        Analytics.logEvent("poster");
        activity.handleUrl(poster.clickUrl);
        if (poster.isAd) {
            final String vendor = AdManager.vendorNameAt(0);
            // poster.id must be a decimal integer string, or parseInt throws
            // NumberFormatException.
            AdEventReporter.reportClick(null, vendor, 6, "home",
                    Integer.parseInt(poster.id));
        }
    }
}
