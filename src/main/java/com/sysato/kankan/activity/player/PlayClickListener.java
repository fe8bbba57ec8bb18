/*
 * Play state 2 pauses with flag 1 and shows the pause overlay, and state 3 posts the resume task;
 * any other state, or a showing ad, ignores the click.
 */
package com.sysato.kankan.activity.player;

import android.view.View;

/**
 * Pauses or resumes, like the play/pause media key.
 */
class PlayClickListener implements View.OnClickListener {
	PlayClickListener(PlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		if (activity.adShowing) {
			return;
		}
		if (activity.playState == 2) {
			activity.addPauseFlag(1);
			activity.sendMessage33();
			activity.showPauseOverlay();
		} else if (activity.playState == 3) {
			activity.handler.post(activity.resumeTask);
		}
	}

	final PlayerActivity activity;
}
