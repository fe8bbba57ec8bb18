/*
 * Background task that requests tracking URLs one at a time with HttpConnectUtils. Each instance
 * holds either a list or a single URL, depending on which constructor built it.
 */
package com.bravovio.ad;

import com.bravovio.task.Task;
import com.bravovio.web.HttpConnectUtils;
import com.bravovio.web.HttpRequest;

class TrackUrlTask extends Task {
	private String url;
	private String[] urls;

	public TrackUrlTask(String url) {
		this.url = url;
	}

	public TrackUrlTask(String[] urls) {
		this.urls = urls;
	}

	@Override
	protected void work() {
		// 批量上报
		if (urls != null && urls.length > 0) {
			for (String url : urls) {
				HttpConnectUtils.connect(new HttpRequest(url));
			}
		}

		// 单条上报
		if (url != null) {
			HttpConnectUtils.connect(new HttpRequest(url));
		}
	}
}
