package com.sysato.kankan.activity;

import com.sysato.kankan.layout.TabSelectListener;

/**
 * 展示频道tab页面选择监听器。
 * @see com.sysato.kankan.activity.ChannelsActivity
 *
 */
class ChannelTabSelectListener implements TabSelectListener {

    ChannelTabSelectListener(ChannelsActivity act) {
        this.channelsActivity = act;
    }

    @Override
    public void onTabSelected(int position) {
        // Drops any pending request before switching. Loading is shown for currentIndex as it
        // stands after setCurrentItem returns.
        channelsActivity.pendingVideo = null;
        channelsActivity.resetFilters();
        channelsActivity.viewPager.setCurrentItem(position);
        channelsActivity.prefetchChannel(channelsActivity.currentIndex);
    }

    final ChannelsActivity channelsActivity;
}
