/*
 * Copies segment duration, position and buffer percent onto the seek bar and the two time labels.
 */
package com.sysato.kankan.activity.player;

import com.sysato.kankan.helper.VideoUtils;

/**
 * Seek bar and times of the current segment.
 */
class UpdateProgressTask implements Runnable {
	UpdateProgressTask(PlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// A negative duration shows as 0.
		int duration = activity.segmentDuration > 0 ? activity.segmentDuration : 0;
		int position = activity.segmentPosition;
		activity.seekBar.setMax(duration);
		activity.seekBar.setProgress(position);
		// Division comes first, so a duration of 12345 at 50 percent gives 123 * 50 = 6150, which
		// rounds down.
		activity.seekBar.setSecondaryProgress(duration / 100 * activity.bufferPercent);
		activity.currentTimeView.setText(VideoUtils.formatClock(position));
		activity.durationView.setText(VideoUtils.formatClock(duration));
	}

	final PlayerActivity activity;
}
