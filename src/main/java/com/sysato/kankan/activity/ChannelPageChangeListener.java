/*
 * Runs when the channel pager settles on a new page. It makes that page the current channel,
 * reloads its filters and data, saves its channel type, and scrolls its list or grid back to the
 * top. Scroll-state and offset callbacks are ignored.
 */
package com.sysato.kankan.activity;

import android.support.v4.view.ViewPager;

import com.sysato.kankan.AppPrefs;

/**
 * 展示频道列表/表格页面滚动事件监听器。
 * @see com.sysato.kankan.activity.ChannelsActivity
 *
 */
class ChannelPageChangeListener implements ViewPager.OnPageChangeListener {

    ChannelPageChangeListener(ChannelsActivity act) {
        this.channelsActivity = act;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // ignore
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // ignore
    }

    @Override
    public void onPageSelected(int position) {
        // Selecting the page that is already current does nothing, so no reload or prefetch
        // happens.
        if (position == channelsActivity.currentIndex) {
            return;
        }

        // channelType is updated first because loadFilters and the saved preference both use
        // it. Any pending request is dropped.
        channelsActivity.channelType = channelsActivity.channelList.channels[position].type;
        channelsActivity.currentIndex = position;
        channelsActivity.pendingVideo = null;
        // When pageSelectEnabled is false, the filters and the category bar are left as they are;
        // only the channel data changes.
        if (channelsActivity.pageSelectEnabled) {
            channelsActivity.resetFilters();
            channelsActivity.categoryBar.setSelectedChannel(position, true);
        }
        channelsActivity.loadFilters(channelsActivity.channelType);
        channelsActivity.refreshChannel(position);
        AppPrefs.setLastChannelType(channelsActivity, channelsActivity.channelType);

        // 将当前页列表滚回顶部
        if (channelsActivity.pageItems != null && channelsActivity.pageItems[position] != null) {
            // Scrolling back and prefetching happen only when the page's view exists in pageItems
            // and its adapter is a grid or list adapter.
            if (channelsActivity.channelAdapters[position] instanceof ChannelGridAdapter) {
                channelsActivity.pageItems[position].videoGridView.setSelection(0);
                // Detaching and reattaching the grid adapter makes the grid rebuild from the first
                // item.
                channelsActivity.pageItems[position].videoGridView.setAdapter(null);
                channelsActivity.pageItems[position].videoGridView.setAdapter(channelsActivity.channelAdapters[position]);
                channelsActivity.prefetchChannel(position);
            } else if (channelsActivity.channelAdapters[position] instanceof ChannelListAdapter) {
                channelsActivity.pageItems[position].videoListView.setSelectionFromTop(0, 0);
                channelsActivity.prefetchChannel(position);
            }
        }
    }
    
    final ChannelsActivity channelsActivity;
 
}
