package com.sysato.kankan.activity.player;

import android.content.DialogInterface;

class CancelListener implements android.content.DialogInterface.OnCancelListener {

	CancelListener(PlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialoginterface) {
		// Dismissing the dialog behaves like cancelling the scan prompt: select definition 1,
		// clear pause flag 1 and resume (message 32 starts the player).
		activity.definitionPopup.select(1);
		activity.clearPauseFlag(1);
		activity.sendMessage32();
	}

	final PlayerActivity activity;
}
