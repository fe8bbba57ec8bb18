package com.bravovio.ad;

import com.bravovio.ad.modules.ApiSitesResult;
import com.bravovio.web.Response2;
import com.bravovio.web.ResponseListener;

/**
 * Stores the loaded ad config of a site (null: the default) in AdManager.
 */
class AdConfigCallback implements ResponseListener {
	private final String site;

	AdConfigCallback(String site) {
		this.site = site;
	}

	@Override
	public void onResponse(Response2 response) {
		if (response != null && response.data instanceof ApiSitesResult) {
			AdManager.setSiteConfig(site, (ApiSitesResult) response.data);
		}
	}
}
