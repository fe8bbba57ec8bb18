/*
 * Click handler that forwards a tap to the notification row's arrow by calling performClick, so
 * the arrow's own listener does the work.
 */
package com.sysato.kankan.activity.more;

import android.view.View;

class SoundItemClickForwarder implements View.OnClickListener {
  final MoreSystemSettingActivity activity;

  SoundItemClickForwarder(MoreSystemSettingActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.notificationItem.arrow.performClick();
  }
}
