/*
 * Click handler for the tag filter row. It moves the selected state to the clicked tab, restoring
 * the previous tab's colour and touch listener. It then resets the current channel's adapter,
 * stores tagIndex and sets ChannelsActivity.year from it, and refreshes and prefetches the current
 * channel.
 */
package com.sysato.kankan.activity;

import android.view.View;
import android.widget.TextView;

class ChannelTagTabClickListener extends BaseTabClickListener {
    final ChannelsActivity activity;

    ChannelTagTabClickListener(ChannelsActivity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Nothing happens when there is no current channel or when the tab already selected is
        // clicked again.
        if (activity.currentIndex < 0 || selectedTab == view)
            return;
        if (selectedTab != null) {
            selectedTab.setSelected(false);
            selectedTab.setTextColor(activity.filterTextColor);
            selectedTab.setOnTouchListener(activity.filterTouchListener);
        }

        view.setSelected(true);
        ((TextView) view).setTextColor(activity.filterSelectedColor);
        view.setOnTouchListener(null);
        selectedTab = (TextView) view;
        ChannelAdapterBase adapter = activity.channelAdapters[activity.currentIndex];
        adapter.reset();
        ChannelsActivity.tagIndex = view.getId();
        // Id 0 means no filter and gives -1. Id n takes tagFilters[n-1].id, so id 2 reads
        // tagFilters[1].
        ChannelsActivity.year = ChannelsActivity.tagIndex == 0 ? -1 : activity.tagFilters[ChannelsActivity.tagIndex - 1].id;
        activity.refreshChannel(activity.currentIndex);
        activity.prefetchChannel(activity.currentIndex);
    }
}
