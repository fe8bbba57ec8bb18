/*
 * Supplies one page per channel to the ViewPager. Each page is a ChannelPagerItemView holding both
 * a list and a grid, wired to the activity's shared item-click, context-menu and scroll listeners.
 * Only the view for the order bar's display mode is used. Pages are recorded in pageItems by
 * position while they exist, so other listeners can reach the current page's views.
 */
package com.sysato.kankan.activity;

import android.annotation.SuppressLint;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * 展示频道列表/表格的ViewPager适配器。
 * @see com.sysato.kankan.activity.ChannelsActivity
 *
 */
class ChannelsPagerAdapter extends PagerAdapter {

    ChannelsPagerAdapter(ChannelsActivity act) {
        this.channelsActivity = act;
    }

    @Override
    public int getCount() {
        // Zero pages until the channel list and its array are loaded.
        return (channelsActivity.channelList != null && channelsActivity.channelList.channels != null ) ? channelsActivity.channelList.channels.length : 0;
    }

    @SuppressLint("InflateParams")
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final ChannelPagerItemView view = new ChannelPagerItemView(channelsActivity);
        view.videoListView.setOnItemClickListener(channelsActivity.filterItemClickListener);
        view.videoListView.setOnCreateContextMenuListener(channelsActivity.contextMenuListener);
        view.videoListView.setOnScrollListener(channelsActivity.filterScrollListener);
        view.videoGridView.setOnItemClickListener(channelsActivity.filterItemClickListener);
        view.videoGridView.setOnCreateContextMenuListener(channelsActivity.contextMenuListener);
        view.videoGridView.setOnScrollListener(channelsActivity.filterScrollListener);

        // Display mode 1 shows the grid; any other value uses the list.
        if (channelsActivity.orderBar.displayMode == 1) {
            // 网格显示
            view.videoListView.setVisibility(View.GONE);
            view.videoGridView.setVisibility(View.VISIBLE);
            view.videoGridView.setAdapter(channelsActivity.adapters[position]);

            // A saved scroll position is applied to the first page built after it is set, then
            // reset to -1 so other pages start at the top.
            if (ChannelsActivity.savedPosition >= 0) {
                view.videoGridView.setSelection(ChannelsActivity.savedPosition);
                ChannelsActivity.savedPosition = -1;
            }

        } else {
            // 列表显示
            if (channelsActivity.adapters[position] != null) {
                view.videoListView.setAdapter(channelsActivity.adapters[position]);
            }
            if (ChannelsActivity.savedPosition >= 0) {
                // The list restores both the item and its top offset; the grid restores only the
                // item.
                view.videoListView.setSelectionFromTop(ChannelsActivity.savedPosition, ChannelsActivity.savedTop);
                ChannelsActivity.savedPosition = -1;
            }
        }
        channelsActivity.pageItems[position] = view;
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Clearing the slot tells the scroll and page listeners that this page has no view.
        channelsActivity.pageItems[position] = null;
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    final ChannelsActivity channelsActivity;
}
