/*
 * Pull-to-refresh handler for the earnings list: it stops the spinner at once and starts a refresh
 * load only when no load is running.
 */
package com.sysato.profit.page.record;

import android.support.v4.widget.SwipeRefreshLayout;

class EarnRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final EarnRecordPage owner;

    EarnRefreshListener(EarnRecordPage owner) {
        this.owner = owner;
    }

    @Override
    public void onRefresh() {
        owner.refreshLayout.setRefreshing(false);
        if (!owner.loading) {
            owner.loadRecords(true);
        }
    }
}
