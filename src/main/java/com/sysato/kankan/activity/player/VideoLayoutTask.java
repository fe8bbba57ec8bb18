/*
 * Reapplies the video layout for the activity's current screenMode when the handler runs this
 * task.
 */
package com.sysato.kankan.activity.player;

class VideoLayoutTask implements Runnable {
	VideoLayoutTask(PlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.applyVideoLayout(activity.screenMode);
	}

	final PlayerActivity activity;
}
