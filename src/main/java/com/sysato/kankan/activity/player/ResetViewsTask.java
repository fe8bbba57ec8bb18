package com.sysato.kankan.activity.player;

import com.sysato.kankan.helper.VideoUtils;

/**
 * Clears the progress views for a new start and shows the controls.
 */
class ResetViewsTask implements Runnable {
	ResetViewsTask(PlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.seekBar.setMax(0);
		activity.seekBar.setProgress(0);
		activity.seekBar.setSecondaryProgress(0);
		activity.currentTimeView.setText(VideoUtils.formatClock(0L));
		activity.durationView.setText(VideoUtils.formatClock(0L));
		activity.resetSeekOffset();
		activity.showControls();
	}

	final PlayerActivity activity;
}
