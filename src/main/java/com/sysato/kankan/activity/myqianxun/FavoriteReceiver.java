/*
 * Sends message 30 to the favorite activity's handler when an update_favorite broadcast arrives.
 * Other actions are ignored.
 */
package com.sysato.kankan.activity.myqianxun;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 收藏更新的广播接收器。
 */
class FavoriteReceiver extends BroadcastReceiver {

  final FavoriteActivity activity;

  FavoriteReceiver(FavoriteActivity incoming) {
    activity = incoming;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    String action = intent.getAction();

    if ("com.sysato.phone.intent.action.update_favorite".equals(action)) {
      activity.handler.sendEmptyMessage(30);
    }
  }
}
