/*
 * Touching the bar locks the controls, and release sends the final progress, clears the seek
 * offset and unlocks them.
 */
package com.sysato.kankan.activity.player;

import android.widget.SeekBar;

/**
 * Dragging shows the target; letting go seeks there within the current segment.
 */
class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
	SeekBarListener(PlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Progress set from code also arrives here with fromUser false, and it must not move the
		// preview.
		if (fromUser) {
			activity.seekPreviewPosition = progress;
			activity.handler.post(activity.updateSeekInfoTask);
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		activity.lockControls();
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		activity.sendAdjustMessage34(seekBar.getProgress());
		activity.resetSeekOffset();
		activity.unlockControls();
	}

	final PlayerActivity activity;
}
