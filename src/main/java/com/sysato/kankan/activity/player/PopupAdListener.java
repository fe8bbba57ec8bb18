package com.sysato.kankan.activity.player;

import com.bravovio.ad.AdListener;

/**
 * The ad shown while paused: once closed it is replaced by a fresh one for the next pause.
 */
class PopupAdListener implements AdListener {
	PopupAdListener(PlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAdShown(int vendor) {
	}

	@Override
	public void onAdProgress(int vendor, int extra) {
	}

	@Override
	public void onAdError(String message) {
	}

	@Override
	public void onAdClosed(int vendor) {
		activity.closePopupAd(true);
	}

	@Override
	public void onAdCompleted(int vendor) {
	}

	@Override
	public void onAdClicked(int vendor) {
	}

	final PlayerActivity activity;
}
