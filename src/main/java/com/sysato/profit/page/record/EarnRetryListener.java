/*
 * Tap handler for the status text: when no load is running, it shows the searching message again
 * and reloads the first page.
 */
package com.sysato.profit.page.record;

import android.view.View;

import com.sysato.phone.R;

class EarnRetryListener implements View.OnClickListener {
    final EarnRecordPage owner;

    EarnRetryListener(EarnRecordPage owner) {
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
