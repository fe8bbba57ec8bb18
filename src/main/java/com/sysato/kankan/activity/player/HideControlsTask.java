/*
 * Runnable wrapping hideControls, so the controls can be hidden by a posted or delayed handler
 * call.
 */
package com.sysato.kankan.activity.player;

class HideControlsTask implements Runnable {
	HideControlsTask(PlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.hideControls();
	}

	final PlayerActivity activity;
}
