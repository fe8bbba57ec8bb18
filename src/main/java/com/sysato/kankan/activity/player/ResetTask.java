package com.sysato.kankan.activity.player;

class ResetTask implements Runnable {
	ResetTask(PlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// A single tap toggles the controls once the double-tap time has passed without a second tap.
		if (activity.tapCount == 1) {
			activity.toggleControls();
		}
		activity.tapCount = 0;
	}

	final PlayerActivity activity;
}
