/*
 * Requests the next page when scrolling reaches the end of the list. The request happens only
 * while the adapter is in state 3 and hasMoreData returns true. It then sets a busy flag, switches
 * the adapter to its loading footer and calls loadMore.
 */
package com.sysato.kankan;

import android.content.Context;
import android.widget.AbsListView;

public abstract class LoadMoreScrollListener implements AbsListView.OnScrollListener {

    public LoadMoreScrollListener(Context context, StatefulListAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Blocks repeated requests until resetLoading is called, which is the only code that clears
     * it.
     */
    private boolean loading = false;

    public void resetLoading() {
        loading = false;
    }

    public abstract void loadMore();

    public abstract boolean hasMoreData();

    private StatefulListAdapter adapter;

    @Override
    public void onScroll(AbsListView arg0, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        // load the next page once the end of the list is visible and data is loaded (state 3)
        if (adapter != null && hasMoreData() && visibleItemCount <= totalItemCount &&
                (firstVisibleItem + visibleItemCount) >= totalItemCount &&
                adapter.getLoadState() == 3 && !loading) {

            // Set before loadMore runs, so scroll events during loading are ignored.
            loading = true;
            adapter.setLoadState(1);
            loadMore();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView arg0, int arg1) {

    }

}
