/*
 * Applies the answer to the player-mode dialog. Confirming turns gapless playback on with decoder
 * 3, and cancelling turns it off with decoder 0. Both clear the activity's dialogShowing flag.
 */
package com.sysato.kankan.activity;

import com.sysato.kankan.dialog.ConfirmCancelListener;
import com.bravovio.player.PlayerSettings;

class PlayerModeListener implements ConfirmCancelListener {

    final BaseActivity2 activity;

    PlayerModeListener(BaseActivity2 a) {
        activity = a;
    }

    @Override
    public void onConfirm() {
        activity.dialogShowing = false;
        PlayerSettings.setGapless(true);
        PlayerSettings.setDecoder(3);
    }

    @Override
    public void onCancel() {
        activity.dialogShowing = false;
        PlayerSettings.setGapless(false);
        PlayerSettings.setDecoder(0);
    }
}
