package com.sysato.kankan.activity;

import android.view.View;

import com.sysato.kankan.AppPrefs;
import com.sysato.kankan.layout.ChannelOrderListener;

/**
 * 展示频道过滤器监听器。
 * @see com.sysato.kankan.activity.ChannelsActivity
 *
 */
class ChannelFilterListener implements ChannelOrderListener {

    ChannelFilterListener(ChannelsActivity act) {
        this.channelsActivity = act;
    }

    @Override
    public void onItemClick(View view) {
        // Filters are fetched the first time the bar is toggled if they are not yet loaded.
        // toggleFilter opens the popup at the clicked button.
        if (!channelsActivity.hasFilters) {
            channelsActivity.loadFilters(channelsActivity.channelType);
        }

        channelsActivity.toggleFilter(view);
    }

    @Override
    public void onOrderChanged(int order) {
        // The new order is set and the page reset before the order is saved and the channel
        // reloaded.
        channelsActivity.order = order;
        channelsActivity.refreshChannel(channelsActivity.currentIndex);
        AppPrefs.setLastChannelOrder(channelsActivity, channelsActivity.order);
        channelsActivity.prefetchChannel(channelsActivity.currentIndex);
    }

    @Override
    public void onDisplayModeChanged(int mode) {
        // The display button is disabled before the mode switch starts.
        channelsActivity.orderBar.setDisplayBtnEnable(false);
        channelsActivity.switchView(mode);
    }

    final ChannelsActivity channelsActivity;
}
