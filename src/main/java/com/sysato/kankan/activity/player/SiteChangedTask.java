/*
 * Highlights siteIndex in the site selector and does nothing while the selector has not been made.
 */
package com.sysato.kankan.activity.player;

class SiteChangedTask implements Runnable {
	SiteChangedTask(PlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.siteSelector != null) {
			activity.siteSelector.setSelection(activity.siteIndex);
		}
	}

	final PlayerActivity activity;
}
