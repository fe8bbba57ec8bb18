package com.sysato.kankan.activity.player;

/**
 * Leaves a pause made by the user, the same as the play key.
 */
class ResumeTask implements Runnable {
	ResumeTask(PlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.closePopupAd(true);
		activity.clearPauseFlag(1);
		activity.sendMessage32();
	}

	final PlayerActivity activity;
}
