package com.sysato.profit.page;

import android.support.v4.widget.SwipeRefreshLayout;

class RefreshListener2 implements SwipeRefreshLayout.OnRefreshListener {
    final ExchangePage owner;

    RefreshListener2(ExchangePage owner) {
        this.owner = owner;
    }

    @Override
    public void onRefresh() {
        owner.loadExchangeInfo();
    }
}
