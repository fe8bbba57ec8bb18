/*
 * Click handler that sets player decoder 0 with gapless off, then has the activity redraw its
 * settings so the choice shows.
 */
package com.sysato.kankan.activity.more;

import android.view.View;

import com.bravovio.player.PlayerSettings;

class PlayerAutoOffListener implements View.OnClickListener {
  final MorePlayerSettingAdvancedActivity activity;

  PlayerAutoOffListener(MorePlayerSettingAdvancedActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    PlayerSettings.setDecoder(0);
    PlayerSettings.setGapless(false);
    activity.refreshSettings();
  }
}
