/*
 * Filter returned by SearchHistoryAdapter.getFilter. performFiltering returns null and
 * publishResults does nothing, so filtering never changes the adapter's data.
 */
package com.sysato.kankan.activity;

import android.widget.Filter;

class SearchHistoryFilter extends Filter {
    final SearchHistoryAdapter adapter;

    SearchHistoryFilter(SearchHistoryAdapter adapter) {
        this.adapter = adapter;
    }

    @Override // android.widget.Filter
    protected Filter.FilterResults performFiltering(CharSequence constraint) {
        return null;
    }

    @Override // android.widget.Filter
    protected void publishResults(CharSequence constraint, Filter.FilterResults results) {
    }
}
