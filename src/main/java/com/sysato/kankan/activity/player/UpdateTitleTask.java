/*
 * Sets the video name view to the activity's getVideoTitle result whenever the handler runs this
 * task.
 */
package com.sysato.kankan.activity.player;

class UpdateTitleTask implements Runnable {
	UpdateTitleTask(PlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.videoNameView.setText(activity.getVideoTitle());
	}

	final PlayerActivity activity;
}
