/*
 * Site switch dialog handler: confirming restarts playback on the current site index with a null
 * script handle, and cancelling exits the player.
 */
package com.sysato.kankan.activity.player;

import com.sysato.kankan.dialog.ConfirmCancelListener;

class SiteSwitchListener implements ConfirmCancelListener {

	SiteSwitchListener(PlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm() {
		activity.playSegment(activity.siteIndex, null);
	}

	@Override
	public void onCancel() {
		activity.exitActivity();
	}

	final PlayerActivity activity;
}
