/*
 * Holds the owning CategoryActivity in a final field, while the scroll-state and scroll callbacks
 * receive AbsListView positions and return without using them.
 */
package com.sysato.kankan.activity;

import android.widget.AbsListView;

/**
 * Ignores all scroll events.
 * 
 */
class CategoryScrollListener implements AbsListView.OnScrollListener {
    final CategoryActivity activity;
    
    CategoryScrollListener(CategoryActivity _activity) {
        activity = _activity;
    }
    
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {}

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {}
}
