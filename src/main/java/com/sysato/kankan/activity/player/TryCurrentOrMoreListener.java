package com.sysato.kankan.activity.player;

import com.sysato.kankan.dialog.ConfirmCancelListener;

/**
 * Confirming replays the current site; cancelling opens the site selector to try another.
 */
class TryCurrentOrMoreListener implements ConfirmCancelListener {
	TryCurrentOrMoreListener(PlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm() {
		activity.playSegment(activity.siteIndex, null);
	}

	@Override
	public void onCancel() {
		activity.showSiteSelector();
	}

	final PlayerActivity activity;
}
