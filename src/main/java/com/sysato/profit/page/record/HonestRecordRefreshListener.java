/*
 * Pull-to-refresh handler for the reputation records: it stops the spinner at once and starts a
 * refresh load only if no load is running.
 */
package com.sysato.profit.page.record;

import android.support.v4.widget.SwipeRefreshLayout;

class HonestRecordRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final HonestRecordPage owner;

    HonestRecordRefreshListener(HonestRecordPage owner) {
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
