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
        // Selecting the page that is already current does nothing.
        if (position == channelsActivity.currentPosition) {
            return;
        }

        // channelType is updated first because requestFilters and the saved preference both use
        // it. Any pending request is dropped.
        channelsActivity.channelType = channelsActivity.channelResult.channels[position].type;
        channelsActivity.currentPosition = position;
        channelsActivity.pendingRequest = null;
        if (channelsActivity.tabsVisible) {
            channelsActivity.prepareChannelSwitch();
            channelsActivity.channelTabs.setSelectedChannel(position, true);
        }
        channelsActivity.requestFilters(channelsActivity.channelType);
        channelsActivity.resetPage(position);
        AppPrefs.setLastChannelType(channelsActivity, channelsActivity.channelType);

        // 将当前页列表滚回顶部
        if (channelsActivity.pageViews != null && channelsActivity.pageViews[position] != null) {
            // The grid gets its adapter detached and reattached so it rebuilds from the top; the
            // list only needs its scroll reset.
            if (channelsActivity.channelAdapters[position] instanceof ChannelGridAdapter) {
                channelsActivity.pageViews[position].videoGridView.setSelection(0);
                channelsActivity.pageViews[position].videoGridView.setAdapter(null);
                channelsActivity.pageViews[position].videoGridView.setAdapter(channelsActivity.channelAdapters[position]);
                channelsActivity.showPageLoading(position);
            } else if (channelsActivity.channelAdapters[position] instanceof ChannelListAdapter) {
                channelsActivity.pageViews[position].videoListView.setSelectionFromTop(0, 0);
                channelsActivity.showPageLoading(position);
            }
        }
    }
    
    final ChannelsActivity channelsActivity;
 
}
