/*
 * Retry dialog handler for the player: confirming opens the site selector, and cancelling leaves
 * the player through exitActivity.
 */
package com.sysato.kankan.activity.player;

import com.sysato.kankan.dialog.ConfirmCancelListener;

class RetryListener implements ConfirmCancelListener {

	RetryListener(PlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm() {
		activity.showSiteSelector();
	}

	@Override
	public void onCancel() {
		activity.exitActivity();
	}

	final PlayerActivity activity;
}
