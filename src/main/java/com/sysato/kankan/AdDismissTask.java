package com.sysato.kankan;

/**
 * Posted when the welcome ad is closed: leaves the welcome screen at once.
 */
class AdDismissTask implements Runnable {
	final WelcomeAdListener listener;

	AdDismissTask(WelcomeAdListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.welcomeActivity.timeoutRunnable.run();
	}
}
