/*
 * Opens the detail page for a tapped item. It takes the item at the tapped position from the
 * current channel's adapter and passes it to openDetail.
 */
package com.sysato.kankan.activity;

import android.view.View;
import android.widget.AdapterView;

import com.sysato.kankan.model.VideoInfo;

/**
 * 展示频道列表/表格项的点击事件监听器。
 * @see com.sysato.kankan.activity.ChannelsActivity
 *
 */
class FilterItemClickListener implements AdapterView.OnItemClickListener {

    FilterItemClickListener(ChannelsActivity act) {
        this.channelsActivity = act;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taps are ignored when no channel is current or that channel's adapter is not set.
        if (channelsActivity.currentIndex < 0 || channelsActivity.adapters == null || channelsActivity.adapters[channelsActivity.currentIndex] == null) {
            return;
        }
        VideoInfo videoInfo = (VideoInfo) channelsActivity.adapters[channelsActivity.currentIndex].getItem(position);
        channelsActivity.openDetail(videoInfo);
    }

    final ChannelsActivity channelsActivity;
}
