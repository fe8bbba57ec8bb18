/*
 * Click handler that selects decoder 1 with gapless off, then refreshes the settings screen so the
 * new choice is shown.
 */
package com.sysato.kankan.activity.more;

import android.view.View;

import com.bravovio.player.PlayerSettings;

class PlayerOptionOneListener implements View.OnClickListener {
  final MorePlayerSettingAdvancedActivity activity;

  PlayerOptionOneListener(MorePlayerSettingAdvancedActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    PlayerSettings.setDecoder(1);
    PlayerSettings.setGapless(false);
    activity.refreshSettings();
  }
}
