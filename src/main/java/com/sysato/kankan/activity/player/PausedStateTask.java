/*
 * Switches the play button to the system play icon, showing the paused state.
 */
package com.sysato.kankan.activity.player;

class PausedStateTask implements Runnable {
	PausedStateTask(PlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.playButton.setImageResource(android.R.drawable.ic_media_play);
	}

	final PlayerActivity activity;
}
