/*
 * Click handler that flips the view's selected state and saves the inverse as the Wi-Fi-only
 * download preference.
 */
package com.sysato.kankan.activity.more;

import android.view.View;

import com.sysato.kankan.AppPrefs;

class NotifyToggleListener implements View.OnClickListener {
  final MoreSystemSettingActivity activity;

  NotifyToggleListener(MoreSystemSettingActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    view.setSelected(!view.isSelected());
    boolean selected = view.isSelected();
    // Selected stores false and unselected stores true.
    AppPrefs.setOnlyWifiDownload(activity.getApplicationContext(), selected ? false : true);
  }
}
