/*
 * Shows the current site's icon and name: from siteList when siteIndex falls inside its series
 * array, otherwise from the download record.
 */
package com.sysato.kankan.activity.player;

import com.sysato.kankan.helper.VideoSources;
import com.sysato.kankan.model.ParcelSeries;

class UpdateSiteTask implements Runnable {
	UpdateSiteTask(PlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// The bounds check keeps a -1 or stale siteIndex from indexing outside the array.
		if (activity.siteList != null && activity.siteList.series != null && activity.siteIndex >= 0
				&& activity.siteIndex < activity.siteList.series.length) {
			ParcelSeries site = activity.siteList.series[activity.siteIndex];
			VideoSources.setSourceIcon(activity.siteIcon, site.siteType, site.logo);
			activity.videoSiteView.setText(site.displayName == null ? site.siteType : site.displayName);
		} else if (activity.downloadRecord != null) {
			VideoSources.setSourceIcon(activity.siteIcon, activity.siteType, null);
			activity.videoSiteView.setText(activity.downloadRecord.siteName);
		}
	}

	final PlayerActivity activity;
}
