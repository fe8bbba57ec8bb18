package com.sysato.kankan.activity.player;

import com.bravovio.report.ReportCallback;

/**
 * Callback of the project request; it declares nothing, so projectTimeoutTask ends the request.
 */
class ProjectRequestHandler implements ReportCallback {
	ProjectRequestHandler(PlayerActivity activity) {
		this.activity = activity;
	}

	final PlayerActivity activity;
}
