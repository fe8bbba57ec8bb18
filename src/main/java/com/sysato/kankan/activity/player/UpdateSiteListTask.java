/*
 * Rebuilds the selector rows from siteList and highlights siteIndex.
 */
package com.sysato.kankan.activity.player;

class UpdateSiteListTask implements Runnable {
	UpdateSiteListTask(PlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.siteSelector != null && activity.siteList != null) {
			activity.siteSelector.setSites(activity, activity.siteList.series);
			activity.siteSelector.setSelection(activity.siteIndex);
		}
		// The button update is queued even when there is no selector or list.
		activity.handler.post(activity.updateButtonsTask);
	}

	final PlayerActivity activity;
}
