/*
 * Loads the next page of search results when the list reaches its end and the result adapter
 * reports more pages.
 */
package com.sysato.kankan.activity;

import android.widget.AbsListView;

class SearchScrollListener implements AbsListView.OnScrollListener {

    final SearchActivity activity;

    SearchScrollListener(SearchActivity a) {
        activity = a;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
        if (activity.resultAdapter == null || !activity.resultAdapter.hasMore()) return;
        // The end is reached when the last visible row is the last row, as with 8 rows shown from
        // index 12 of 20.
        if (visibleItemCount <= totalItemCount
                && firstVisibleItem + visibleItemCount >= totalItemCount) {
            // onScroll fires many times, and footer type 1 marks a pending request, so page 2
            // moves to page 3 only once.
            if (activity.resultAdapter.getFooterType() != 1) {
                final int page = activity.resultAdapter.getPage() + 1;
                activity.resultAdapter.setPage(page);
                activity.resultAdapter.setFooterType(1);
                final String query = activity.searchEdit.getText().toString();
                activity.requestSearch(query, page);
            }
        }
    }
}
