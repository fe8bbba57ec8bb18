/*
 * Starts loading the next page when the last row scrolls into view, provided more data exists and
 * no request is running.
 */
package com.sysato.profit.page;

import android.widget.AbsListView;

class EarnScrollListener implements AbsListView.OnScrollListener {

    final EarnPage page;

    EarnScrollListener(EarnPage page) {
        this.page = page;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // The last row is on screen when firstVisibleItem + visibleItemCount reaches
        // totalItemCount: rows 15 to 19 visible of 20 give 15 + 5 = 20.
        if (page.adapter != null && page.hasMore
                && (visibleItemCount <= totalItemCount)
                && (firstVisibleItem + visibleItemCount >= totalItemCount)
                && !page.requesting) {
            // The footer shows before the request starts; setEarnList removes it when a non-empty
            // list arrives.
            page.adapter.setLoadingMore(true);
            page.loadMore();
        }
    }
}
