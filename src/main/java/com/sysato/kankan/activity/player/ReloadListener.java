/*
 * Big-button dialog handler for the player: a button click closes the player by calling
 * exitActivity.
 */
package com.sysato.kankan.activity.player;

import com.sysato.kankan.dialog.OnBigButtonListener;

class ReloadListener implements OnBigButtonListener {
	
	ReloadListener(PlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onBigButtonClick() {
		activity.exitActivity();
	}

	final PlayerActivity activity;
}
