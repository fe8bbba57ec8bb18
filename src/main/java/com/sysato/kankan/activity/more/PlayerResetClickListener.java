/*
 * Click handler that restores the player library's default settings and then refreshes the
 * advanced settings screen to show them.
 */
package com.sysato.kankan.activity.more;

import android.view.View;

import com.bravovio.player.PlayerSettings;

class PlayerResetClickListener implements View.OnClickListener {
  final MorePlayerSettingAdvancedActivity activity;

  PlayerResetClickListener(MorePlayerSettingAdvancedActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    PlayerSettings.resetDefaults();
    activity.refreshSettings();
  }
}
