/*
 * Compares the feed max id in a server response with the one stored in AppPrefs. When they differ,
 * it shows the title bar's update indicator and records that choice in preferences. A null
 * response or a response carrying other data changes nothing.
 */
package com.sysato.kankan.activity.myqianxun;

import com.sysato.kankan.AppPrefs;
import com.sysato.kankan.models.api.FeedsMaxId;
import com.bravovio.web.Response2;
import com.bravovio.web.ResponseListener;

class ChannelFavoriteCallback implements ResponseListener {
    final MySysatoActivity activity;

    ChannelFavoriteCallback(MySysatoActivity myqianxunactivity) {
        activity = myqianxunactivity;
    }

    @Override
    public void onResponse(Response2 response) {
        if (response == null) {
            return;
        }
        if (!(response.data instanceof FeedsMaxId)) {
            return;
        }
        int i = Integer.valueOf(((FeedsMaxId) response.data).maxId).intValue();
        long j = AppPrefs.getFeedsMaxId(activity);
        // Example: a stored 120 and a received 125 set the flag and make the indicator VISIBLE.
        // Equal ids clear the flag and use INVISIBLE, which keeps the indicator's layout space.
        // The stored id itself is not updated here.
        if (i != j) {
            AppPrefs.setShowFeedIc(activity, true);
            activity.titleBar.updateIndicator.setVisibility(0);
        } else {
            AppPrefs.setShowFeedIc(activity, false);
            activity.titleBar.updateIndicator.setVisibility(4);
        }
    }
}
