package com.sysato.kankan.activity.player;

import android.os.Looper;

/**
 * Runs PlayerHandler's looper until message 48 quits it. A start request made before the
 * handler existed (startPending) is sent once it does.
 */
class PlayerThread extends Thread {
	PlayerThread(PlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Looper.prepare();
		activity.playerHandler = new PlayerHandler(activity);
		if (activity.startPending) {
			activity.startPending = false;
			activity.stopPlaybackHandler();
		}
		Looper.loop();
	}

	final PlayerActivity activity;
}
