/*
 * Handles the confirm dialog for the activity's selectedEpisode. Confirm queues dialog 7, cancels
 * that episode's download and clears the selection, then broadcasts update_channel. Cancel only
 * clears the selection.
 */
package com.sysato.kankan.activity.myqianxun;

import android.content.Intent;

import com.sysato.download.files.DownloadManager;
import com.sysato.kankan.dialog.ConfirmCancelListener;

/**
 * 所选分集操作的确认对话框监听。
 */
class DownloadUpdateListener implements ConfirmCancelListener {

  final DownloadEpisodesActivity activity;

  DownloadUpdateListener(DownloadEpisodesActivity incoming) {
    activity = incoming;
  }

  @Override
  public void onConfirm() {
    activity.setPendingDialog(7);

    // The application context is passed rather than the activity.
    DownloadManager.cancelDownload(activity.getApplicationContext(),
        activity.selectedEpisode);

    // Both buttons end with no episode selected, so a later dialog cannot act on an old choice.
    activity.selectedEpisode = null;

    // MySysatoActivity registers for this action and refreshes its badges.
    activity.sendBroadcast(new Intent(
        "com.sysato.phone.intent.action.update_channel"));
  }

  @Override
  public void onCancel() {
    // 取消时只清空所选分集。
    activity.selectedEpisode = null;
  }
}
