/*
 * List-dialog callback that stores the chosen position unchanged as the player's pixel format,
 * then refreshes the advanced settings screen to show it.
 */
package com.sysato.kankan.activity.more;

import com.sysato.kankan.dialog.OnItemClickListener;
import com.bravovio.player.PlayerSettings;

class PlayerOptionCallback implements OnItemClickListener {
  final MorePlayerSettingAdvancedActivity activity;

  PlayerOptionCallback(MorePlayerSettingAdvancedActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onItemClick(int position) {
    PlayerSettings.setPixelFormat(position);
    activity.refreshSettings();
  }
}
