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
        // Drops any pending request before switching. Loading is shown for currentPosition as it
        // stands after setCurrentItem returns.
        channelsActivity.pendingRequest = null;
        channelsActivity.prepareChannelSwitch();
        channelsActivity.viewPager.setCurrentItem(position);
        channelsActivity.showPageLoading(channelsActivity.currentPosition);
    }

    final ChannelsActivity channelsActivity;
}
