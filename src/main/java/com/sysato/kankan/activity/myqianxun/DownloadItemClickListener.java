/*
 * On a row tap, stores the tapped download as the adapter selection and opens the list's context
 * menu for it.
 */
package com.sysato.kankan.activity.myqianxun;

import android.view.View;
import android.widget.AdapterView;

import com.sysato.kankan.db.DownloadRecord;

/**
 * 打开该下载条目的菜单。
 */
class DownloadItemClickListener implements AdapterView.OnItemClickListener {

  final DownloadEpisodesActivity activity;

  DownloadItemClickListener(DownloadEpisodesActivity incoming) {
    activity = incoming;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position,
                          long id) {
    if (activity.adapter == null) {
      return;
    }

    // This is null for the tip and empty rows, so those taps do nothing.
    DownloadRecord download = (DownloadRecord) activity.adapter.getItem(position);

    if (download != null) {
      // Must be set before showContextMenu, because the menu listener uses an existing selection
      // first.
      activity.adapter.selectedItem = download;
      activity.listView.showContextMenu();
    }
  }
}
