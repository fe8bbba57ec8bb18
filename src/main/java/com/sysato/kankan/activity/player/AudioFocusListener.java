package com.sysato.kankan.activity.player;

import android.media.AudioManager;

/**
 * Another app taking the audio focus pauses playback like the pause key.
 */
class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
	AudioFocusListener(PlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAudioFocusChange(int focusChange) {
		if (focusChange < 0 && activity.playState == 2) {
			activity.addPauseFlag(1);
			activity.sendMessage33();
		}
	}

	final PlayerActivity activity;
}
