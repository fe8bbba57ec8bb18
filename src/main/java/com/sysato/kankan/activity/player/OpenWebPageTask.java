/*
 * Marks the web view as used, so LoadingStartTask hides it later, then shows it loading webUrl and
 * hides the loading views.
 */
package com.sysato.kankan.activity.player;

import android.view.View;

/**
 * Shows the site's own page for play mode 4 sites.
 */
class OpenWebPageTask implements Runnable {
	OpenWebPageTask(PlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.webViewUsed = true;
		activity.webView.setVisibility(View.VISIBLE);
		activity.webView.loadUrl(activity.webUrl);
		activity.loadingPage.setVisibility(View.GONE);
		activity.loadingBackground.setVisibility(View.GONE);
	}

	final PlayerActivity activity;
}
