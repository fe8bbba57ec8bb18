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
        // Clicks are ignored until there is a current page with an adapter. Items are cast to
        // VideoInfo, so pageAdapters must hold VideoInfo.
        if (channelsActivity.currentPosition < 0 || channelsActivity.pageAdapters == null || channelsActivity.pageAdapters[channelsActivity.currentPosition] == null) {
            return;
        }
        VideoInfo videoInfo = (VideoInfo) channelsActivity.pageAdapters[channelsActivity.currentPosition].getItem(position);
        channelsActivity.openVideo(videoInfo);
    }

    final ChannelsActivity channelsActivity;
}
