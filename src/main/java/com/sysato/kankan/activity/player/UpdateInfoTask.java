package com.sysato.kankan.activity.player;

/**
 * Battery level and clock of the info bar.
 */
class UpdateInfoTask implements Runnable {
	UpdateInfoTask(PlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.batteryView.setImageLevel(activity.batteryMonitor.getLevel());
		activity.systemTimeView.setText(activity.batteryMonitor.getCurrentTime());
	}

	final PlayerActivity activity;
}
