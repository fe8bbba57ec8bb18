package com.sysato.kankan.activity.player;

class ProjectDoneTask implements Runnable {
	ProjectDoneTask(PlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// The video plays on the other screen now, so the local player stops.
		activity.handler.removeCallbacks(activity.projectTimeoutTask);
		activity.sendMessage37();
		activity.projectPopup.dismiss();
	}

	final PlayerActivity activity;
}
