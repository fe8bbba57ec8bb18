/*
 * Handles the two buttons of a confirm dialog over the download list from
 * DownloadDatabaseMigrator. Confirm hands the list to DownloadManager.restoreList. Cancel queues
 * dialog 7 and saves the same list asynchronously.
 */
package com.sysato.kankan.activity.myqianxun;

import com.sysato.download.files.DownloadManager;
import com.sysato.kankan.db.DownloadDatabaseMigrator;
import com.sysato.kankan.dialog.ConfirmCancelListener;

/**
 * 下载列表处理的确认对话框监听。
 */
class DownloadDeleteListener implements ConfirmCancelListener {

  final DownloadEpisodesActivity activity;

  DownloadDeleteListener(DownloadEpisodesActivity incoming) {
    activity = incoming;
  }

  @Override
  public void onConfirm() {
    DownloadManager.restoreList(activity, DownloadDatabaseMigrator.getDownloadList());
  }

  @Override
  public void onCancel() {
    activity.setPendingDialog(7);

    DownloadManager.saveAsync(activity,
        DownloadDatabaseMigrator.getDownloadList());
  }
}
