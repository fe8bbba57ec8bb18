/*
 * Handles the home content response. A successful HomeDataModel clears the extra views, hands its
 * items to the header adapter and sets that adapter to state 3. Any other outcome, including a
 * null response, calls loadRecommend.
 */
package com.sysato.kankan.activity;

import com.sysato.kankan.models.api.HomeDataModel;
import com.bravovio.web.Response2;
import com.bravovio.web.ResponseListener;

/**
 * Fills the home sections; a failed load shows the retry row.
 */
class HomeDataCallback implements ResponseListener {

    final HomeActivity activity;

    HomeDataCallback(HomeActivity a) {
        this.activity = a;
    }

    @Override
    public void onResponse(Response2 response) {
        // The instanceof test also turns away null data before the cast.
        if (response != null && response.data instanceof HomeDataModel
                && ((HomeDataModel) response.data).isSuccess()) {
            activity.homeLayout.clearExtraViews();
            activity.headerAdapter.setItems(((HomeDataModel) response.data).data);
            activity.headerAdapter.setState(3);
        } else {
            activity.loadRecommend();
        }
    }
}
