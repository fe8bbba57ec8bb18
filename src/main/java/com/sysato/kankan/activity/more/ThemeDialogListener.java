/*
 * Click handler that shows managed dialog 36 when the activity's themeMode is 0, and dialog 37 for
 * any other value.
 */
package com.sysato.kankan.activity.more;

import android.view.View;

class ThemeDialogListener implements View.OnClickListener {
  final MoreSystemSettingActivity activity;

  ThemeDialogListener(MoreSystemSettingActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    if (activity.themeMode == 0) {
      activity.showDialog(36);
    } else {
      activity.showDialog(37);
    }
  }
}
