package com.sysato.kankan.activity.player;

import com.bravovio.ad.modules.ApiSitesLoadAdConfigInVideoResult;
import com.bravovio.web.Response2;
import com.bravovio.web.ResponseListener;

/**
 * The video's ad config decides the banner (house ads under useNewAd). Sources load at once,
 * while the pre-roll ad, if any, holds playback back.
 */
class AdGateCallback implements ResponseListener {
	AdGateCallback(PlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Response2 response) {
		if (response != null && response.data instanceof ApiSitesLoadAdConfigInVideoResult) {
			ApiSitesLoadAdConfigInVideoResult result = (ApiSitesLoadAdConfigInVideoResult) response.data;
			activity.useHouseAd = result.useNewAd;
			activity.bannerEnabled = result.adConfig != null;
		}
		activity.stopPlaybackHandler();
		activity.showAdForSite(activity.siteType);
	}

	final PlayerActivity activity;
}
