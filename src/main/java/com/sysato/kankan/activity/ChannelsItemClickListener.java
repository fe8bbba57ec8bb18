package com.sysato.kankan.activity;

import android.view.View;

import com.sysato.kankan.model.VideoInfo;

/**
 * The listener to monitor the clicking event on a video item.
 */
class ChannelsItemClickListener implements View.OnClickListener {

    final ChannelsActivity activity;

    ChannelsItemClickListener(final ChannelsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Clicks before channels load are ignored; the clicked view's tag must hold its VideoInfo.
        if (null != activity.channelList) {
            activity.openDetail((VideoInfo) v.getTag());
        }
    }

}
