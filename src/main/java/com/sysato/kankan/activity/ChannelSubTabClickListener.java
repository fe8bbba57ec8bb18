package com.sysato.kankan.activity;

import android.view.View;
import android.widget.TextView;

class ChannelSubTabClickListener extends BaseTabClickListener {
    final ChannelsActivity activity;

    ChannelSubTabClickListener(ChannelsActivity activity) {
        super(activity);
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        // Ignores clicks while no page is current, and clicks on the tab that is already selected.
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
        // The adapter is reset before refreshChannel so old items are dropped and the list shows
        // loading.
        adapter.reset();
        // The view id doubles as an index: id 0 gives a null year filter and id n uses
        // yearFilters[n-1].value.
        ChannelsActivity.yearIndex = view.getId();
        ChannelsActivity.tag = ChannelsActivity.yearIndex == 0 ? null : activity.yearFilters[ChannelsActivity.yearIndex - 1].value;
        activity.refreshChannel(activity.currentIndex);
        activity.prefetchChannel(activity.currentIndex);
    }
}
