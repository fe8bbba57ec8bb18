/*
 * Enables the previous and next buttons from the activity's hasPrevious and hasNext flags.
 */
package com.sysato.kankan.activity.player;

class UpdatePrevNextTask implements Runnable {
	UpdatePrevNextTask(PlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.previousButton.setEnabled(activity.hasPrevious);
		activity.nextButton.setEnabled(activity.hasNext);
	}

	final PlayerActivity activity;
}
