/*
 * Click handler that forwards a tap to the Wi-Fi-only row's arrow with performClick, so that
 * arrow's own listener runs.
 */
package com.sysato.kankan.activity.more;

import android.view.View;

class SubtitleItemClickForwarder implements View.OnClickListener {
  final MoreSystemSettingActivity activity;

  SubtitleItemClickForwarder(MoreSystemSettingActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.wifiOnlyItem.arrow.performClick();
  }
}
