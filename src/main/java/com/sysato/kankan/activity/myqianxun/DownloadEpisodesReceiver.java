/*
 * Receives broadcasts for the download page and reacts to three actions. A download update
 * reschedules the periodic refresh task and sends message 30 to the activity handler. A finished
 * cleanup also refreshes the tab badges and hides the loading state, then broadcasts
 * update_channel. A get_video_info action only sends message 30.
 */
package com.sysato.kankan.activity.myqianxun;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * {@link DownloadEpisodesActivity} 相关的消息广播接收器。
 */
class DownloadEpisodesReceiver extends BroadcastReceiver {

  final DownloadEpisodesActivity activity;

  DownloadEpisodesReceiver(DownloadEpisodesActivity incoming) {
    activity = incoming;
  }

  @Override
  public void onReceive(Context context, Intent intent) {

    String action = intent.getAction();

    if ("com.sysato.phone.intent.action.download_update".equals(action)) {
      // Removing the task before posting it again leaves only one pending refresh, however many
      // updates arrive.
      activity.handler.removeCallbacks(activity.periodicRefreshTask);
      activity.handler.postDelayed(activity.periodicRefreshTask,
          DownloadEpisodesActivity.refreshIntervalMs);

      activity.handler.sendEmptyMessage(30);
    } else if ("com.sysato.phone.intent.action.finish_clean_download_video"
        .equals(action)) {
      // After a cleanup, the badges and loading state are refreshed. The update_channel broadcast
      // lets MySysatoActivity, which registers for it, refresh as well.
      activity.onSeekComplete();
      activity.hideLoading();

      activity.handler.sendEmptyMessage(30);

      activity.sendBroadcast(new Intent(
          "com.sysato.phone.intent.action.update_channel"));
    } else if ("com.sysato.phone.intent.action.get_video_info".equals(action)) {
      activity.handler.sendEmptyMessage(30);
    }
  }
}
