/*
 * Scroll state changes are ignored; only the scroll position decides whether the next page is
 * requested.
 */
package com.sysato.kankan.activity.square;

import android.widget.AbsListView;

/**
 * Reaching the last row of keyword results that have more pages loads the next page.
 */
class ScrollListener implements AbsListView.OnScrollListener {
    final SquareActivity activity;

    ScrollListener(SquareActivity instance) {
        activity = instance;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
        SquareAdapter adapter = activity.searchAdapter;
        // Any viewState other than STATE_NORMAL blocks the request; for example, first row 10 with
        // 10 visible out of 20 gives 20 >= 20.
        if (adapter != null && adapter.viewState == SquareAdapter.STATE_NORMAL && adapter.hasMore()
                && firstVisibleItem + visibleItemCount >= totalItemCount) {
            activity.reloadCategory();
        }
    }
}
