/*
 * Retry tap on the exchange page: while no load runs, it shows the searching text and starts a new
 * exchange info load, and a tap during a load does nothing.
 */
package com.sysato.profit.page;

import android.view.View;

import com.sysato.phone.R;

class ExchangeRetryClickListener implements View.OnClickListener {
    final ExchangePage owner;

    ExchangeRetryClickListener(ExchangePage owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        if (!owner.loading) {
            owner.loadStateView.setText(R.string.profit_searching);
            owner.loadExchangeInfo();
        }
    }
}
