/*
 * Plays the history record at the tapped position by its video id, after storing it as the
 * adapter's selectedItem.
 */
package com.sysato.kankan.activity.myqianxun;

import android.view.View;
import android.widget.AdapterView;

import com.sysato.kankan.db.DownloadTaskRecord;

class HistoryItemClickListener implements AdapterView.OnItemClickListener {
    final HistoryActivity activity;

    HistoryItemClickListener(HistoryActivity historyactivity) {
        activity = historyactivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
        if (activity.adapter == null) {
            return;
        }
        activity.adapter.selectedItem = activity.adapter.getItem(i);
        // The banner row yields null, which still overwrites selectedItem but plays nothing.
        // Unlike the play button, only the video id is passed, without episode or source.
        if (activity.adapter.selectedItem == null) {
            return;
        } else {
            DownloadTaskRecord record = (DownloadTaskRecord) activity.adapter.selectedItem;
            activity.playVideo(record.videoId);
            return;
        }
    }
}
