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
        if (activity.currentPage < 0 || selectedTab == view)
            return;
        if (selectedTab != null) {
            selectedTab.setSelected(false);
            selectedTab.setTextColor(activity.normalTextColor);
            selectedTab.setOnTouchListener(activity.tabTouchListener);
        }

        view.setSelected(true);

        ((TextView) view).setTextColor(activity.selectedTextColor);
        view.setOnTouchListener(null);
        selectedTab = (TextView) view;
        ChannelAdapterBase adapter = activity.adapters[activity.currentPage];
        // The adapter is reset before loadPage so old items are dropped and the list shows
        // loading.
        adapter.reset();
        // The view id doubles as an index: id 0 gives a null year filter and id n uses
        // years[n-1].name.
        ChannelsActivity.yearIndex = view.getId();
        ChannelsActivity.filterYear = ChannelsActivity.yearIndex == 0 ? null : activity.years[ChannelsActivity.yearIndex - 1].name;
        activity.loadPage(activity.currentPage);
        activity.onFilterChanged();
    }
}
