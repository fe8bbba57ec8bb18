/*
 * Response listener for page loads started by ScrollLoadListener. It passes every response, null
 * included, straight to the discovery activity's handleResult.
 */
package com.sysato.kankan.activity;

import com.bravovio.web.Response2;
import com.bravovio.web.ResponseListener;

class ScrollResultCallback implements ResponseListener {
    final ScrollLoadListener outer;
    ScrollResultCallback(ScrollLoadListener outer) {
        this.outer = outer;
    }

    @Override
    public void onResponse(Response2 response2) {
        outer.activity.handleResult(response2);
    }
}
