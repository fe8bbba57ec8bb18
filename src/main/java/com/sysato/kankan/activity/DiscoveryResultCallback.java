/*
 * Response handler for a discovery video request. An ArrayList payload becomes the adapter's
 * items, and hasMore is copied from the response. Anything else, including a null response, clears
 * hasMore, shows a network error toast and puts the adapter into state 1.
 */
package com.sysato.kankan.activity;

import android.widget.Toast;

import com.sysato.kankan.models.api.ShortVideosModel;
import com.sysato.phone.R;
import com.bravovio.web.Response2;
import com.bravovio.web.ResponseListener;

import java.util.ArrayList;

class DiscoveryResultCallback implements ResponseListener {
    final DiscoveryActivity activity;
    DiscoveryResultCallback(DiscoveryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Response2 response2) {
        ArrayList<ShortVideosModel.ShortVideoItem> data = null;
        // A payload that is not an ArrayList is handled the same way as a null response.
        if (response2 != null && response2.data instanceof ArrayList) {
            data = (ArrayList<ShortVideosModel.ShortVideoItem>) response2.data;
            // On success hasMore comes from the response and the items are shown.
            activity.hasMore = response2.hasMore;
            activity.adapter.setItems(data);
        } else {
            // Clearing hasMore stops ScrollLoadListener from requesting more pages.
            activity.hasMore = false;
            Toast.makeText(activity, activity.getString(R.string.network_error), Toast.LENGTH_SHORT).show();
            activity.adapter.setState(1);
        }
    }
}
