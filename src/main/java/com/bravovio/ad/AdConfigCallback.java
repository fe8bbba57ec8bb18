package com.bravovio.ad;

import com.bravovio.ad.modules.ApiSitesResult;
import com.bravovio.web.Response2;
import com.bravovio.web.ResponseListener;

/**
 * Stores the loaded default ad config in AdManager.
 */
class AdConfigCallback implements ResponseListener {
	@Override
	public void onResponse(Response2 response) {
		if (response != null && response.data instanceof ApiSitesResult) {
			AdManager.setSiteConfig(null, (ApiSitesResult) response.data);
		}
	}
}
