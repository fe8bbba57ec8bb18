package com.sysato.kankan.activity.player;

class SeekStepTask implements Runnable {
	SeekStepTask(PlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Repeats every 500 ms while a seek key is held; the target stays within the segment.
		activity.seekStepTarget += activity.seekStep;
		if (activity.seekStepTarget < 0) {
			activity.seekStepTarget = 0;
		} else if (activity.seekStepTarget > activity.segmentDuration) {
			activity.seekStepTarget = activity.segmentDuration;
		}
		activity.seekPreviewPosition = activity.seekStepTarget;
		activity.handler.post(activity.updateSeekInfoTask);
		activity.sendAdjustMessage35(activity.seekStepTarget);
		activity.handler.postDelayed(this, 500L);
	}

	final PlayerActivity activity;
}
