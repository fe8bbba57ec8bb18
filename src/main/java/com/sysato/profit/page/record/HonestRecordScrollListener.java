/*
 * Starts loading the next page of reputation records when the list is scrolled to its end.
 */
package com.sysato.profit.page.record;

import android.widget.AbsListView;

class HonestRecordScrollListener implements AbsListView.OnScrollListener {
    final HonestRecordPage owner;

    HonestRecordScrollListener(HonestRecordPage owner) {
        this.owner = owner;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // end of the list reached: fetch the next page
        if (owner.adapter != null && owner.hasMore && visibleItemCount <= totalItemCount
                && firstVisibleItem + visibleItemCount >= totalItemCount && !owner.loading) {
            // For example, with 20 rows, the first visible at 12 and 8 visible, 12 + 8 reaches 20,
            // so the load starts if hasMore is set; loadMoreRecords then sets loading, which stops
            // later scroll events from firing again.
            owner.adapter.setLoading(true);
            owner.loadMoreRecords();
        }
    }
}
