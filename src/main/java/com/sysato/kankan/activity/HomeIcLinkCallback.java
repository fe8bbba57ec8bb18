/*
 * Handles the link-button response. Only a successful HomeIcLinkModel with non-null links reaches
 * homeLayout.setIcLink. A null, failed or differently typed response is ignored, and the current
 * buttons are left as they are.
 */
package com.sysato.kankan.activity;

import com.sysato.kankan.models.api.HomeIcLinkModel;
import com.bravovio.web.Response2;
import com.bravovio.web.ResponseListener;

/**
 * Adds the server's link buttons beside the history and cache entries.
 */
class HomeIcLinkCallback implements ResponseListener {

    final HomeActivity activity;

    HomeIcLinkCallback(HomeActivity a) {
        this.activity = a;
    }

    @Override
    public void onResponse(Response2 response) {
        if (response != null && response.data instanceof HomeIcLinkModel) {
            HomeIcLinkModel model = (HomeIcLinkModel) response.data;
            if (model.isSuccess() && model.links != null) {
                activity.homeLayout.setIcLink(model.links);
            }
        }
    }
}
