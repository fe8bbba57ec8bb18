/*
 * Shows the loading page together with its background after choosing the text from the activity's
 * message fields.
 */
package com.sysato.kankan.activity.player;

import android.view.View;

/**
 * Shows the loading page with messageId, or messageText when messageId is -1.
 */
class ShowLoadingTask implements Runnable {
	ShowLoadingTask(PlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// A messageId of 0 or less falls through to messageText, and with both unset the earlier
		// text stays.
		if (activity.messageId > 0) {
			activity.loadingText.setText(activity.messageId);
		} else if (activity.messageText != null) {
			activity.loadingText.setText(activity.messageText);
		}
		activity.loadingBackground.setVisibility(View.VISIBLE);
		activity.loadingPage.setVisibility(View.VISIBLE);
	}

	final PlayerActivity activity;
}
