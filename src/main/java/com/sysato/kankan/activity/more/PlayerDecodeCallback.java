/*
 * List-dialog callback that stores the chosen position unchanged as the player's loop-filter
 * setting, then refreshes the advanced settings screen.
 */
package com.sysato.kankan.activity.more;

import com.sysato.kankan.dialog.OnItemClickListener;
import com.bravovio.player.PlayerSettings;

class PlayerDecodeCallback implements OnItemClickListener {
  final MorePlayerSettingAdvancedActivity activity;

  PlayerDecodeCallback(MorePlayerSettingAdvancedActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onItemClick(int position) {
    PlayerSettings.setLoopFilter(position);
    activity.refreshSettings();
  }
}
