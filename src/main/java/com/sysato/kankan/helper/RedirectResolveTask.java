/*
 * Resolves where a URL redirects. It reuses the target in UriRouter.schemeCache when there is one;
 * otherwise it requests the URL with redirects turned off and reads the Location header, then
 * caches that value. The callback gets the URL, code 0 and the target, or null when none was
 * found.
 */
package com.sysato.kankan.helper;

import com.bravovio.task.Task;
import com.bravovio.web.HttpConnectUtils;
import com.bravovio.web.HttpRequest;
import com.bravovio.web.HttpResponse;

class RedirectResolveTask extends Task {

	private String url;
	private FeedCallback listener;

	public RedirectResolveTask(String uri, FeedCallback callback) {
		url = uri;
		listener = callback;
	}

	@Override
	protected void work() {
		String locationUrl = (String) UriRouter.schemeCache.get(url);
		if (locationUrl == null) {
			// Redirects must stay off so the Location header of the first response can be read.
			HttpResponse response = HttpConnectUtils.connect((new HttpRequest(url).setRedirect(false)));
			if (response != null) {
				String[] headers = response.getHeaders();
				if (headers != null) {
					// 头部以名称、值交替排列，取"Location"之后的一项
					boolean lineNext = false;
					for (String header : headers) {
						if (lineNext) {
							UriRouter.schemeCache.put(url, header);
							locationUrl = header;
							break;
						} else if ("Location".equals(header)) {
							lineNext = true;
						}
					}
				}
			}
		}

		if (listener != null) {
			listener.onResult(url, 0, locationUrl);
		}
	}
}
