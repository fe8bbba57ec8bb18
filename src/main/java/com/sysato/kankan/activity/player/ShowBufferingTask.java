package com.sysato.kankan.activity.player;

import android.view.View;

/**
 * Shows the loading view over the running video while it buffers.
 */
class ShowBufferingTask implements Runnable {
	ShowBufferingTask(PlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.loadingText.setText("");
		activity.loadingBackground.setVisibility(View.GONE);
		activity.loadingPage.setVisibility(View.VISIBLE);
	}

	final PlayerActivity activity;
}
