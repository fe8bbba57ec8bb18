package com.sysato.kankan.activity.player;

import com.bravovio.ad.AdListener;

/**
 * The pre-roll ad: once it has played, closed or failed to load, playback starts with the banner and pause ads.
 */
class VideoAdListener implements AdListener {
	VideoAdListener(PlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAdShown(int vendor) {
	}

	@Override
	public void onAdProgress(int vendor, int extra) {
		endAd();
	}

	@Override
	public void onAdError(String message) {
	}

	@Override
	public void onAdClosed(int vendor) {
		endAd();
	}

	@Override
	public void onAdCompleted(int vendor) {
		endAd();
	}

	@Override
	public void onAdClicked(int vendor) {
	}

	/**
	 * Runs once, for whichever of completed, closed or failed comes first.
	 */
	private void endAd() {
		if (!activity.adShowing) {
			return;
		}
		activity.resetAdState();
		activity.showBannerAd();
		activity.showPopupAd();
	}

	final PlayerActivity activity;
}
