/*
 * Builds the storage line for the download page. With no mounted external storage it uses a
 * no-sdcard text. Otherwise it refreshes the space stats and formats the total and free text. When
 * the adapter's tip text view exists, the text is also pushed into it.
 */
package com.sysato.kankan.activity.myqianxun;

import android.os.Environment;

import com.sysato.download.files.StorageUtil;
import com.sysato.phone.R;

/**
 * 更新SD卡空间信息的任务。
 */
class SdcardInfoUpdater implements Runnable {

  final DownloadEpisodesActivity activity;

  SdcardInfoUpdater(DownloadEpisodesActivity incoming) {
    activity = incoming;
  }

  @Override
  public void run() {
    String state = Environment.getExternalStorageState();
    if (!Environment.MEDIA_MOUNTED.equals(state)) {
      // In this branch only the title changes. The tip row shows it the next time the adapter
      // draws that row.
      activity.title = activity.getString(R.string.no_sdcard);
    } else {
      // Stats are refreshed before the space texts are read.
      StorageUtil.refreshSpaceStats(activity);
      activity.title = activity.getString(R.string.sdcard_info,
          StorageUtil.totalSpaceText(),
          StorageUtil.freeSpaceText());

      if (activity.adapter != null && activity.adapter.statusText != null) {
        activity.adapter.statusText.setText(activity.title);
      }
    }
  }
}
