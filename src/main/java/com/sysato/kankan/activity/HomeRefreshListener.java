/*
 * Pull-to-refresh handler on the home page: asks HomeApi to refresh the home data, and the reply
 * goes to pageCallback.
 */
package com.sysato.kankan.activity;

import android.support.v4.widget.SwipeRefreshLayout;

import com.sysato.kankan.api.HomeApi;

class HomeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final HomeActivity activity;

    HomeRefreshListener(HomeActivity a) {
        this.activity = a;
    }

    @Override
    public void onRefresh() {
        HomeApi.refreshHome(activity.pageCallback);
    }
}
