/*
 * Loads the next chunk of the current channel when its list or grid is scrolled to the end.
 */
package com.sysato.kankan.activity;

import android.widget.AbsListView;

/**
 * 展示频道列表/表格页面滚动事件监听器。
 * @see com.sysato.kankan.activity.ChannelsActivity
 *
 */
class FilterScrollListener implements AbsListView.OnScrollListener {

    FilterScrollListener(ChannelsActivity act) {
        this.channelsActivity = act;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // ignore
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Every page shares this listener, so scrolls before pages exist, or from a view that does
        // not belong to the current page, are ignored.
        if (channelsActivity.pageItems == null || channelsActivity.currentIndex < 0 || channelsActivity.pageItems[channelsActivity.currentIndex] == null) {
            return;
        }
        if (channelsActivity.pageItems[channelsActivity.currentIndex].videoListView != view
                && channelsActivity.pageItems[channelsActivity.currentIndex].videoGridView != view) {
            return;
        }

        // Fires only when the adapter has more items, the last visible row reaches the total, and
        // refreshPending is true. Example: first visible 15 plus 5 visible equals a total of 20,
        // so it fires.
        if (channelsActivity.channelAdapters != null && channelsActivity.channelAdapters[channelsActivity.currentIndex].hasMore() && visibleItemCount <= totalItemCount
                && firstVisibleItem + visibleItemCount >= totalItemCount && channelsActivity.refreshPending) {
            channelsActivity.prefetchChannel(channelsActivity.currentIndex);
            // Cleared so later scroll events at the end do not request again until refreshPending
            // is set true once more.
            channelsActivity.refreshPending = false;
        }
    }

    final ChannelsActivity channelsActivity;
}
