/*
 * Tap handler for the exchange records' status text: if no load is running, it shows the searching
 * message again and reloads the first page.
 */
package com.sysato.profit.page.record;

import android.view.View;

import com.sysato.phone.R;

class ExchangeRecordRetryListener implements View.OnClickListener {
    final ExchangeRecordPage owner;

    ExchangeRecordRetryListener(ExchangeRecordPage owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        if (!owner.loading) {
            owner.loadStateView.setText(R.string.profit_searching);
            owner.loadRecords(false);
        }
    }
}
