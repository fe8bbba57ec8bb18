/*
 * Turns each swipe-down on the exchange page's refresh layout into a fresh call to
 * ExchangePage.loadExchangeInfo.
 */
package com.sysato.profit.page;

import android.support.v4.widget.SwipeRefreshLayout;

class ExchangeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final ExchangePage owner;

    ExchangeRefreshListener(ExchangePage owner) {
        this.owner = owner;
    }

    @Override
    public void onRefresh() {
        owner.loadExchangeInfo();
    }
}
