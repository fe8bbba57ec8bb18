/*
 * Hides the loading page and its background together; posted when a web page reaches 100% or
 * finishes.
 */
package com.sysato.kankan.activity.player;

import android.view.View;

class HideLoadingTask implements Runnable {
	HideLoadingTask(PlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.loadingPage.setVisibility(View.GONE);
		activity.loadingBackground.setVisibility(View.GONE);
	}

	final PlayerActivity activity;
}
