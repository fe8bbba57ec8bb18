/*
 * Handles clicks on the area tabs. It highlights the clicked tab, restores the previous one,
 * stores the chosen area in ChannelsActivity's static fields, then resets and reloads the current
 * channel.
 */
package com.sysato.kankan.activity;

import android.view.View;
import android.widget.TextView;

/**
 * 展示频道筛选栏点击事件监听器。
 * @see com.sysato.kankan.activity.ChannelsActivity
 *
 */
class ChannelTabClickListener extends BaseTabClickListener {

    ChannelTabClickListener(ChannelsActivity act) {
        super(act);
        channelsActivity = act;
    }

    @Override
    public void onClick(View view) {
        // Ignored when no channel is current or when the already selected tab is clicked again.
        if (channelsActivity.currentIndex >= 0 && selectedTab != view) {
            if (selectedTab != null) {
                selectedTab.setSelected(false);
                selectedTab.setTextColor(channelsActivity.filterTextColor);
                // The previous tab gets back the shared touch listener; the newly selected tab has
                // its listener removed.
                selectedTab.setOnTouchListener(channelsActivity.filterTouchListener);
            }
            view.setSelected(true);
            ((TextView) view).setTextColor(channelsActivity.filterSelectedColor);
            view.setOnTouchListener(null);
            ChannelsActivity.areaIndex = view.getId();
            selectedTab = (TextView) view;
            channelsActivity.channelAdapters[channelsActivity.currentIndex].reset();
            // The view id is the area index. Id 0 means no area filter (null), and id n uses
            // areaFilters[n-1], so id 2 reads areaFilters[1].
            ChannelsActivity.area = ChannelsActivity.areaIndex == 0 ? null : channelsActivity.areaFilters[ChannelsActivity.areaIndex - 1].value;
            channelsActivity.refreshChannel(channelsActivity.currentIndex);
            channelsActivity.prefetchChannel(channelsActivity.currentIndex);
        }
    }

    final ChannelsActivity channelsActivity;
}
