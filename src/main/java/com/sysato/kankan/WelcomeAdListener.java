/*
 * Drives the welcome screen's timeout from ad events on the activity's main handler. Each handler
 * that acts first cancels any pending timeoutRunnable, so the timeout runs once rather than twice.
 * Progress marks the ad finished and restarts a two-second countdown on every report. An error
 * stores the ad URL in pushMessageUrl and runs the timeout at once. Closing posts an AdDismissTask
 * instead, and completion runs the timeout only when no progress was reported.
 */
package com.sysato.kankan;

import com.bravovio.ad.AdListener;

class WelcomeAdListener implements AdListener {
	final WelcomeActivity welcomeActivity;

	WelcomeAdListener(WelcomeActivity wa) {
		welcomeActivity = wa;
	}

	@Override
	public void onAdShown(int adId) {
		
	}

	@Override
	public void onAdProgress(int adId, int progress) {
        // let the ad play for two more seconds
        welcomeActivity.adFinished = true;
		welcomeActivity.mainHandler.removeCallbacks(welcomeActivity.timeoutRunnable);
        welcomeActivity.mainHandler.postDelayed(welcomeActivity.timeoutRunnable, 2000);
	}

	@Override
	public void onAdError(String adUrl) {
    	welcomeActivity.pushMessageUrl = adUrl;
    	welcomeActivity.mainHandler.removeCallbacks(welcomeActivity.timeoutRunnable);
    	welcomeActivity.mainHandler.post(welcomeActivity.timeoutRunnable);
	}

	@Override
	public void onAdClosed(int posId) {
		welcomeActivity.mainHandler.removeCallbacks(welcomeActivity.timeoutRunnable);
        welcomeActivity.mainHandler.post(new AdDismissTask(this));
	}

	@Override
	public void onAdClicked(int adId) {
		
	}

	@Override
	public void onAdCompleted(int errorCode) {
        if (!welcomeActivity.adFinished) {
        	welcomeActivity.mainHandler.removeCallbacks(welcomeActivity.timeoutRunnable);
        	welcomeActivity.mainHandler.post(welcomeActivity.timeoutRunnable);
        }
	}

}
