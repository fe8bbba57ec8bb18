/*
 * Click handler that flips the clicked view's selected state, then saves that new state through
 * AppPrefs.setNotifyNetwork.
 */
package com.sysato.kankan.activity.more;

import android.view.View;

import com.sysato.kankan.AppPrefs;

class DisplayToggleListener implements View.OnClickListener {
  final MoreSystemSettingActivity activity;

  DisplayToggleListener(MoreSystemSettingActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    view.setSelected(!view.isSelected());
    AppPrefs.setNotifyNetwork(activity, view.isSelected());
  }
}
