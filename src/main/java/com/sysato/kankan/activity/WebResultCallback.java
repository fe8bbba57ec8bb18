/*
 * Response listener that stops the discovery screen's refresh indicator first, then passes the
 * response, null included, to handleResult.
 */
package com.sysato.kankan.activity;

import com.bravovio.web.Response2;
import com.bravovio.web.ResponseListener;

class WebResultCallback implements ResponseListener {
    final DiscoveryActivity activity;

    WebResultCallback(DiscoveryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Response2 response2) {
        activity.refreshLayout.setRefreshing(false);
        activity.handleResult(response2);
    }
}
