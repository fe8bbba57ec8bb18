package com.bravovio.ad;

import android.content.Context;

import com.bravovio.ad.modules.ApiSitesLoadAdConfigInVideoResult;
import com.bravovio.ad.modules.ApiSitesResult;
import com.bravovio.web.HttpExecutor;
import com.bravovio.web.HttpRequest;
import com.bravovio.web.ResponseListener;

/**
 * Asks the ad network for ad configs.
 */
public class AdConfigLoader {
	private static final String BASE_URL = "http://ads.example/api/sites/";

	/**
	 * The listener gets an ApiSitesLoadAdConfigInVideoResult for the video.
	 */
	public static void load(Context context, int videoId, ResponseListener listener) {
		HttpExecutor.execute(HttpRequest.get(BASE_URL + "load_ad_config_in_video")
				.addQuery("video_id", videoId).addQuery("app_key", AdEventReporter.getAppKey()),
				ApiSitesLoadAdConfigInVideoResult.class, listener, 0, null);
	}

	/**
	 * Loads the config of a site (null: the default config) into AdManager.
	 */
	static void loadSiteConfig(String site) {
		HttpRequest request = HttpRequest.get(BASE_URL + "config").addQuery("app_key", AdEventReporter.getAppKey());
		HttpExecutor.execute(site == null ? request : request.addQuery("site", site),
				ApiSitesResult.class, new AdConfigCallback(site), 0, null);
	}
}
