/*
 * Handles the place-page data response for request type 1002 and ignores other types. It stops the
 * pull-to-refresh spinner first. It then shows the retry row, fills the icon, poster and recommend
 * sections, or calls onSeekComplete when the call failed or returned no data. viewsReady records
 * that initViews has run once.
 */
package com.sysato.kankan.activity;

import com.sysato.kankan.models.api.PlaceModel;
import com.bravovio.web.Response2;
import com.bravovio.web.ResponseListener;

class PlaceDataCallback implements ResponseListener {

    final PlaceActivity activity;

    private boolean viewsReady;

    PlaceDataCallback(PlaceActivity a) {
        this.activity = a;
    }

    @Override
    public void onResponse(Response2 res) {
        if (res == null) return;
        if (res.requestType == 1002) {
            // The flag defaults to false, so a response without it counts as a first load and runs
            // initViews.
            boolean refreshFlag = res.extras.getBoolean("refresh_flag", false);
            activity.refreshLayout.setRefreshing(false);
            if (res.data == null) {
                // State 2 makes the recommend adapter show its retry row while it holds no items.
                activity.recommendAdapter.setLoadState(2);
            } else {
                final PlaceModel model = (PlaceModel) res.data;
                if (model.isSuccess()) {
                    if (model.data != null) {
                        // The views are set up on the first load that returns data. A later
                        // pull-to-refresh just rebinds the sections.
                        if (!refreshFlag || !viewsReady) {
                            activity.initViews();
                            viewsReady = true;
                        }
                        activity.showIcons(model.data.icons);
                        activity.showPosters(model.data.posters);
                        activity.showRecommends(model.data.recommends);
                    } else {
                        activity.onSeekComplete();
                    }
                } else {
                    activity.onSeekComplete();
                }
            }
        }
    }
}
