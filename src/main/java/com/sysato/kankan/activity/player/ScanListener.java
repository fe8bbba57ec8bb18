/*
 * Answers the player's scan prompt, and both choices clear pause flag 1 first.
 */
package com.sysato.kankan.activity.player;

import com.sysato.kankan.AppPrefs;
import com.sysato.kankan.dialog.ConfirmCancelListener;

class ScanListener implements ConfirmCancelListener {

	ScanListener(PlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm() {
		activity.clearPauseFlag(1);
		// Confirming resets the definition notice and turns the soft decoder on before the show
		// message is sent with true.
		AppPrefs.resetNotifyDefinition(activity);
		AppPrefs.setEnableSoftDecoder(activity, true);
		activity.sendShowMessage(true);
	}

	@Override
	public void onCancel() {
		// Cancelling falls back to definition 1 and resumes through message 32.
		activity.definitionPopup.select(1);
		activity.clearPauseFlag(1);
		activity.sendMessage32();
	}

	final PlayerActivity activity;
}
