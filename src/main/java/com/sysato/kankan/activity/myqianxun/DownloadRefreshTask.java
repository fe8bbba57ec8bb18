/*
 * Refreshes the download list, then posts itself again on the activity handler every
 * refreshIntervalMs while DownloadManager reports any active download.
 */
package com.sysato.kankan.activity.myqianxun;

import com.sysato.download.files.DownloadManager;

/**
 * 定时刷新的监控。
 */
class DownloadRefreshTask implements Runnable {

  final DownloadEpisodesActivity activity;

  DownloadRefreshTask(DownloadEpisodesActivity incoming) {
    activity = incoming;
  }

  @Override
  public void run() {
    if (DownloadManager.isAnyDownloading()) {
      activity.adapter.notifyDataSetChanged();
      activity.handler.postDelayed(this,
          DownloadEpisodesActivity.refreshIntervalMs);
    } else {
      // One last refresh shows the final state, and the task is not posted again.
      activity.adapter.notifyDataSetChanged();
    }
  }
}
