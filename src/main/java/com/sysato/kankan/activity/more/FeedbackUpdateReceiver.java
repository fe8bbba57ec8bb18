/*
 * Receiver that turns feedback broadcasts into messages on the feedback activity's handler. A
 * successful update_feedback becomes message 1, and get_feedback_finish becomes message 4 or 5
 * carrying the task id and result.
 */
package com.sysato.kankan.activity.more;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

class FeedbackUpdateReceiver extends BroadcastReceiver {
  final MoreFeedbackActivity activity;

  FeedbackUpdateReceiver(MoreFeedbackActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    String action = intent.getAction();
    if ("com.sysato.phone.intent.action.update_feedback".equals(action)) {
      // A missing success extra counts as success; an explicit false sends nothing.
      if (intent.getBooleanExtra("success", true))
        activity.handler.sendEmptyMessage(1);
    } else if ("com.sysato.phone.intent.action.get_feedback_finish".equals(action)) {
      Bundle data = intent.getExtras();
      if (data != null) {
        Message msg;
        // Here a missing success flag counts as failure, which gives message 5.
        if (data.getBoolean("success", false)) {
          msg = activity.handler.obtainMessage(4);
        } else {
          msg = activity.handler.obtainMessage(5);
        }
        // task_id defaults to -1, and obj is null when no feedback_result parcel is attached.
        msg.arg1 = data.getInt("task_id", -1);
        msg.obj = data.getParcelable("feedback_result");
        activity.handler.sendMessage(msg);
      }
    }
  }
}
