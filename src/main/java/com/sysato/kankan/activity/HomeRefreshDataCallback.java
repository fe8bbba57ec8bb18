package com.sysato.kankan.activity;

import com.bravovio.web.Response2;

/**
 * Answer to a pull-to-refresh: stops the spinner, then shows the result as a first load does.
 */
class HomeRefreshDataCallback extends HomeDataCallback {

    HomeRefreshDataCallback(HomeActivity a) {
        super(a);
    }

    @Override
    public void onResponse(Response2 response) {
        activity.refreshLayout.setRefreshing(false);
        super.onResponse(response);
    }
}
