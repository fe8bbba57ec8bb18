/*
 * Reloads the task list on pull-to-refresh, unless a request is already running.
 */
package com.sysato.profit.page;

import android.support.v4.widget.SwipeRefreshLayout;

class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final EarnPage page;

    RefreshListener(EarnPage page) {
        this.page = page;
    }

    @Override
    public void onRefresh() {
        // The spinner stops at once, so no refresh indicator shows during the load.
        page.refreshLayout.setRefreshing(false);
        if (!page.requesting) {
            page.loadWalls(true);
        }
    }
}
