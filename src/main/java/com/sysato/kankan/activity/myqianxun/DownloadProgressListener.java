/*
 * On confirm, shows a progress dialog, stops every download through DownloadManager and refreshes
 * the list. Cancel does nothing.
 */
package com.sysato.kankan.activity.myqianxun;

import com.sysato.download.files.DownloadManager;
import com.sysato.kankan.dialog.ConfirmCancelListener;

/**
 * 处理全部暂停的监听器。
 */
class DownloadProgressListener implements ConfirmCancelListener {

  final DownloadEpisodesActivity activity;

  DownloadProgressListener(DownloadEpisodesActivity incoming) {
    activity = incoming;
  }

  @Override
  public void onConfirm() {
    // An existing dialog is reset to 0 with its maximum set to the current download count.
    // Otherwise dialog 38 is created through showDialog.
    if (activity.progressDialog != null) {
      activity.progressDialog.setProgress(0);
      activity.progressDialog.setMax(DownloadManager.count());

      activity.progressDialog.show();
    } else {
      activity.showDialog(38);
    }

    DownloadManager.stopAll(activity);

    if (activity.adapter != null) {
      activity.adapter.refresh();
    }
  }

  @Override
  public void onCancel() {
    // 此处无操作。
  }
}
