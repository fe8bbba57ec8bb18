/*
 * Handles the reply to an ad-config request and installs an ad controller in the detail playlist
 * view. If the reply carries an ApiSitesLoadAdConfigInVideoResult with useNewAd set, a controller
 * is built with the activity's ad listener. In every other case, including a null reply or another
 * data type, the ad area is either disabled (when removeAd is set) or given a plain controller.
 * Each controller uses slot id "detail" and is kept in activity.adController.
 */
package com.sysato.kankan.activity.detail;

import com.sysato.kankan.model.VideoInfo;
import com.bravovio.ad.AdController;
import com.bravovio.ad.AdEventReporter;
import com.bravovio.ad.modules.ApiSitesLoadAdConfigInVideoResult;
import com.bravovio.web.Response2;
import com.bravovio.web.ResponseListener;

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
		// This starts true so that the fallback below runs unless the new-ad branch completes.
		boolean foundLegacyAd = true;
		if (response != null && response.data instanceof ApiSitesLoadAdConfigInVideoResult) {
			ApiSitesLoadAdConfigInVideoResult result = (ApiSitesLoadAdConfigInVideoResult) response.data;
			if (result.adConfig != null) {
				// The event is reported whenever an ad config is present, whichever branch then
				// builds the controller.
				AdEventReporter.reportEvent(activity, String.valueOf(videoInfo.videoId));
			}
			if (result.useNewAd) {
				// -1 when activity.video is null.
				int videoId = -1;
				if (activity.video != null) {
					videoId = activity.video.videoId;
				}
				AdController adController = new AdController(activity, videoId, "1kxun");
				adController.setListener(activity.adListener);
				adController.setSlotId("detail");
				activity.detailGroup.contentView.playlistView.setAdView(adController);
				// Stored like the fallback's, so onStart and onStop reach it.
				activity.adController = adController;
				foundLegacyAd = false;
			}
		}
		if (foundLegacyAd) {
			// With removeAd set, no controller is created and activity.adController is left as it
			// was.
			if (removeAd) {
				activity.detailGroup.contentView.playlistView.disable();
			} else {
				int videoId = -1;
				if (activity.video != null) {
					videoId = activity.video.videoId;
				}
				activity.adController = new AdController(activity, videoId);
				activity.adController.setSlotId("detail");
				activity.detailGroup.contentView.playlistView.setAdView(activity.adController);
			}
		}
	}
}
