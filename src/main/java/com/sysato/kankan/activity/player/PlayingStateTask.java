/*
 * Switches the play button to the system pause icon, the counterpart of PausedStateTask.
 */
package com.sysato.kankan.activity.player;

class PlayingStateTask implements Runnable {
	PlayingStateTask(PlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.playButton.setImageResource(android.R.drawable.ic_media_pause);
	}

	final PlayerActivity activity;
}
