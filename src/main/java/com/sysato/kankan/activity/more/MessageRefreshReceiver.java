/*
 * Receiver that posts message 1 to the message activity's handler when get_message_finish arrives;
 * it ignores other actions.
 */
package com.sysato.kankan.activity.more;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class MessageRefreshReceiver extends BroadcastReceiver {
  final MoreMessageActivity activity;

  MessageRefreshReceiver(MoreMessageActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    String action = intent.getAction();
    if ("com.sysato.phone.intent.action.get_message_finish".equals(action)) {
      // Nothing is posted while the adapter has not been created yet.
      if (activity.adapter != null) {
        activity.handler.sendEmptyMessage(1);
      }
    }
  }
}
