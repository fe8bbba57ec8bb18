/*
 * Applies a fetched web lines config to LineManager through WebLinesConfig.applyWebLines; a null
 * response, or data of any other type, is ignored.
 */
package com.sysato.kankan.helper;

import com.sysato.kankan.models.api.ApiWebLinesConf;
import com.bravovio.web.Response2;
import com.bravovio.web.ResponseListener;

final class WebLinesListener implements ResponseListener {
	@Override
	public void onResponse(Response2 response) {
		if (response != null && response.data instanceof ApiWebLinesConf) {
			WebLinesConfig.applyWebLines((ApiWebLinesConf)response.data);
		}
	}
}
