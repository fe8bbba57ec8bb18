/*
 * Builds the long-press menu for a video in the current channel. It records the pressed adapter
 * item as the activity's pending video, then adds a play entry (id 1) and one favorites entry (id
 * 2 or 3), with the video title as the header.
 */
package com.sysato.kankan.activity;

import android.view.ContextMenu;
import android.view.View;
import android.widget.AdapterView;

import com.sysato.kankan.model.VideoInfo;
import com.sysato.kankan.db.VideoDao;
import com.sysato.phone.R;

/** It pops up the context menu for each video item. */
class ChannelsContextMenuListener implements View.OnCreateContextMenuListener {

    final ChannelsActivity activity;

    ChannelsContextMenuListener(final ChannelsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
            ContextMenu.ContextMenuInfo menuInfo) {
        // Nothing is added while no channel is selected or while the channel list or the current
        // adapter is not ready.
        if (activity.currentIndex < 0 || null == activity.channelList) {
            return;
        }
        if (activity.adapters == null || activity.adapters[activity.currentIndex] == null) {
            return;
        }
        final AdapterView.AdapterContextMenuInfo adapterMenuInfo =
                (AdapterView.AdapterContextMenuInfo) menuInfo;
        // With a null menuInfo the previous pendingVideo is kept and used for the menu.
        if (null != adapterMenuInfo) {
            activity.pendingVideo = (VideoInfo) activity.adapters[activity.currentIndex]
                    .getItem(adapterMenuInfo.position);
        }
        if (null != activity.pendingVideo) {
            menu.add(0, 1, 0, R.string.play);
            // The favorites entry depends on whether VideoDao already holds the video: held gives
            // the remove entry, otherwise the add entry.
            if (VideoDao.hasVideo(activity.pendingVideo.videoId)) {
                menu.add(0, 3, 0, R.string.del_from_favorite);
            } else {
                menu.add(0, 2, 0, R.string.add_to_favorite);
            }
            menu.setHeaderTitle(activity.pendingVideo.title);
        }
    }

}
