package com.sysato.kankan.activity.detail;

import com.sysato.kankan.model.VideoInfo;
import com.bravovio.ad.AdController;
import com.bravovio.ad.AdEventReporter;
import com.bravovio.ad.modules.ApiSitesLoadAdConfigInVideoResult;
import com.bravovio.web.Response2;
import com.bravovio.web.ResponseListener;

/**
 * Fills the detail page's ad slot from the ad config response.
 */
class AdConfigLoadCallback implements ResponseListener {
	final VideoDetailActivity activity;
	final VideoInfo videoInfo;
	final boolean removeAd;

	AdConfigLoadCallback(VideoDetailActivity activity, VideoInfo videoInfo, boolean removeAd) {
		super();
		this.activity = activity;
		this.videoInfo = videoInfo;
		this.removeAd = removeAd;
	}

	@Override
	public void onResponse(Response2 response) {
		// Stays true for a null response, a different data type or useNewAd false; each of these
		// ends in the fallback below.
		boolean foundLegacyAd = true;
		if (response != null && response.data instanceof ApiSitesLoadAdConfigInVideoResult) {
			ApiSitesLoadAdConfigInVideoResult result = (ApiSitesLoadAdConfigInVideoResult) response.data;
			if (result.adConfig != null) {
				AdEventReporter.reportEvent(activity, String.valueOf(videoInfo.id));
			}
			if (result.useNewAd) {
				// -1 when activity.videoInfo is null.
				int videoId = -1;
				if (activity.videoInfo != null) {
					videoId = activity.videoInfo.id;
				}
				AdController adController = new AdController(activity, videoId, "1kxun");
				adController.setListener(activity.adListener);
				adController.setSource("detail");
				activity.layout.adSlot.adContainer.addAd(adController);
				foundLegacyAd = false;
			}
		}
		if (foundLegacyAd) {
			// With removeAd set, the fallback empties the slot instead of adding an ad.
			if (removeAd) {
				activity.layout.adSlot.adContainer.removeAd();
			} else {
				int videoId = -1;
				if (activity.videoInfo != null) {
					videoId = activity.videoInfo.id;
				}
				activity.adController = new AdController(activity, videoId);
				activity.adController.setSource("detail");
				activity.layout.adSlot.adContainer.addAd(activity.adController);
			}
		}
	}
}
