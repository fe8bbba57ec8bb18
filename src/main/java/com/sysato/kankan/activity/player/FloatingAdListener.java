package com.sysato.kankan.activity.player;

import com.bravovio.ad.AdListener;

/**
 * The floating ad, which also serves as the exit ad: closing the exit ad leaves the player.
 */
class FloatingAdListener implements AdListener {
	FloatingAdListener(PlayerActivity activity) {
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
		if (activity.exitAdShown) {
			activity.exitActivity();
		}
	}

	@Override
	public void onAdCompleted(int vendor) {
	}

	@Override
	public void onAdClicked(int vendor) {
	}

	final PlayerActivity activity;
}
