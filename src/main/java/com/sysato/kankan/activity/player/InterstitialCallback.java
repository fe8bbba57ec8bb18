package com.sysato.kankan.activity.player;

import com.bravovio.ad.modules.ApiSitesLoadAdConfigInVideoResult;
import com.bravovio.web.Response2;
import com.bravovio.web.ResponseListener;

/**
 * Without an ad config for the video the floating ad stays off; under useNewAd it takes the
 * first vendor.
 */
class InterstitialCallback implements ResponseListener {
	InterstitialCallback(PlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Response2 response) {
		if (response == null || !(response.data instanceof ApiSitesLoadAdConfigInVideoResult)) {
			activity.floatingAdSuppressed = true;
			return;
		}
		ApiSitesLoadAdConfigInVideoResult result = (ApiSitesLoadAdConfigInVideoResult) response.data;
		activity.floatingAdSuppressed = result.adConfig == null;
		activity.useFirstVendor = result.useNewAd;
	}

	final PlayerActivity activity;
}
