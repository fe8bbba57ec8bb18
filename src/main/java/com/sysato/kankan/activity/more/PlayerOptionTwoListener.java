/*
 * Click handler that selects decoder 2 and, unlike decoders 0 and 1, turns gapless on, then
 * refreshes the settings screen.
 */
package com.sysato.kankan.activity.more;

import android.view.View;

import com.bravovio.player.PlayerSettings;

class PlayerOptionTwoListener implements View.OnClickListener {
  final MorePlayerSettingAdvancedActivity activity;

  PlayerOptionTwoListener(MorePlayerSettingAdvancedActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    PlayerSettings.setDecoder(2);
    PlayerSettings.setGapless(true);
    activity.refreshSettings();
  }
}
