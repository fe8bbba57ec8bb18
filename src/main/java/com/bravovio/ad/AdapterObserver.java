/*
 * Registered on the wrapped adapter by InsertedAdAdapter; on each data change it recomputes
 * whether the ad row is shown, then notifies the outer adapter's observers.
 */
package com.bravovio.ad;

import android.database.DataSetObserver;

class AdapterObserver extends DataSetObserver {
    final InsertedAdAdapter adapter;

    AdapterObserver(InsertedAdAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onChanged() {
        if (adapter.nativeView != null) {
            adapter.adAdapter = null;
            int count = adapter.wrappedAdapter.getCount();
            // In native mode the ad needs a row past it: with 3 items and adPosition 3, the ad is
            // hidden.
            adapter.adVisible = !adapter.wrappedAdapter.isEmpty() && count > adapter.adPosition;
        } else if (adapter.adAdapter != null) {
            adapter.nativeView = null;
            adapter.adVisible = true;
        } else {
            adapter.adVisible = false;
        }

        adapter.notifyDataSetChanged();
    }

    @Override
    public void onInvalidated() {
        adapter.notifyDataSetInvalidated();
    }
}
