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
        // One page per channel; zero while channelResult or its channels are null.
        return (channelsActivity.channelResult != null && channelsActivity.channelResult.channels != null ) ? channelsActivity.channelResult.channels.length : 0;
    }

    @SuppressLint("InflateParams")
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Each page gets a new view, and list and grid share the activity's listeners.
        // pageViews[position] keeps the built view until destroyItem clears it, so pageViews needs
        // at least getCount() slots.
        final ChannelPagerItemView view = new ChannelPagerItemView(channelsActivity);
        view.videoListView.setOnItemClickListener(channelsActivity.itemClickListener);
        view.videoListView.setOnCreateContextMenuListener(channelsActivity.contextMenuListener);
        view.videoListView.setOnScrollListener(channelsActivity.scrollListener);
        view.videoGridView.setOnItemClickListener(channelsActivity.itemClickListener);
        view.videoGridView.setOnCreateContextMenuListener(channelsActivity.contextMenuListener);
        view.videoGridView.setOnScrollListener(channelsActivity.scrollListener);

        // Mode 1 is the grid. The grid is given pageAdapters[position] even when it is null, while
        // the list skips a null adapter.
        if (channelsActivity.filterBar.displayMode == 1) {
            // 网格显示
            view.videoListView.setVisibility(View.GONE);
            view.videoGridView.setVisibility(View.VISIBLE);
            view.videoGridView.setAdapter(channelsActivity.pageAdapters[position]);

            // savedFirstPosition is a one-time static restore: the first page built after it is
            // set uses it and resets it to -1.
            if (ChannelsActivity.savedFirstPosition >= 0) {
                view.videoGridView.setSelection(ChannelsActivity.savedFirstPosition);
                ChannelsActivity.savedFirstPosition = -1;
            }

        } else {
            // 列表显示
            if (channelsActivity.pageAdapters[position] != null) {
                view.videoListView.setAdapter(channelsActivity.pageAdapters[position]);
            }
            if (ChannelsActivity.savedFirstPosition >= 0) {
                view.videoListView.setSelectionFromTop(ChannelsActivity.savedFirstPosition, ChannelsActivity.savedTop);
                ChannelsActivity.savedFirstPosition = -1;
            }
        }
        channelsActivity.pageViews[position] = view;
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        channelsActivity.pageViews[position] = null;
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    final ChannelsActivity channelsActivity;
}
