/*
 * Click handler that forwards a tap to the network row's arrow with performClick, so the arrow's
 * own listener does the work.
 */
package com.sysato.kankan.activity.more;

import android.view.View;

class VideoItemClickForwarder implements View.OnClickListener {
  final MoreSystemSettingActivity activity;

  VideoItemClickForwarder(MoreSystemSettingActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.networkItem.arrow.performClick();
  }
}
