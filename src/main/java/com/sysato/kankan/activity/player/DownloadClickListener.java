package com.sysato.kankan.activity.player;

import android.view.View;

/**
 * Downloads the current episode from the current site.
 */
class DownloadClickListener implements View.OnClickListener {
	DownloadClickListener(PlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		if (activity.videoInfo == null || activity.siteIndex < 0) {
			return;
		}
		if (activity.downloadRecord == null) {
			new DownloadStartListener(activity).onConfirm();
			return;
		}
		// A download of this episode exists: ask before it is replaced.
		activity.addPauseFlag(1);
		activity.sendMessage33();
		activity.showDialog(10);
	}

	final PlayerActivity activity;
}
