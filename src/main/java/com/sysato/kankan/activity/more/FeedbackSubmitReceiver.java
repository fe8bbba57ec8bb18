package com.sysato.kankan.activity.more;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Handles only the update_feedback action, which posts message 1 to the activity's handler (5 when
 * the submit failed). Other actions are ignored.
 */
class FeedbackSubmitReceiver extends BroadcastReceiver {
  final MoreFeedbackSubmitActivity activity;

  FeedbackSubmitReceiver(MoreFeedbackSubmitActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    if ("com.sysato.phone.intent.action.update_feedback".equals(intent.getAction())) {
      activity.handler.sendEmptyMessage(intent.getBooleanExtra("success", true) ? 1 : 5);
    }
  }
}
