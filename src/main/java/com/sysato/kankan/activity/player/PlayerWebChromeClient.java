/*
 * Any progress under 100 shows the loading view again; 100 posts hideLoadingTask.
 */
package com.sysato.kankan.activity.player;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Shows the page's loading progress in the player's loading text.
 */
class PlayerWebChromeClient extends WebChromeClient {
	PlayerWebChromeClient(PlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		if (newProgress < 100) {
			// messageId -1 goes with a literal messageText, so progress 42 shows "42%".
			activity.messageId = -1;
			activity.messageText = newProgress + "%";
			activity.handler.post(activity.showLoadingTask);
		} else {
			activity.handler.post(activity.hideLoadingTask);
		}
	}

	final PlayerActivity activity;
}
