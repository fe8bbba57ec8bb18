/*
 * Clears the seek bar's buffered mark and, once the web view has been used, hides it again.
 */
package com.sysato.kankan.activity.player;

import android.view.View;

class LoadingStartTask implements Runnable {
	LoadingStartTask(PlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.seekBar.setSecondaryProgress(0);
		if (activity.webViewUsed) {
			activity.webView.setVisibility(View.GONE);
		}
	}

	final PlayerActivity activity;
}
