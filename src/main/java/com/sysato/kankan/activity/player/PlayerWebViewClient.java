package com.sysato.kankan.activity.player;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps the site's page and its links inside the player's WebView.
 */
class PlayerWebViewClient extends WebViewClient {
	PlayerWebViewClient(PlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		activity.handler.post(activity.hideLoadingTask);
	}

	final PlayerActivity activity;
}
