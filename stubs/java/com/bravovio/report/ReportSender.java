package com.bravovio.report;

import android.content.Context;

/**
 * Stand-in for the report service behind the player's "project to TV" request (an outside
 * service): nothing is sent and no answer comes, so the caller's timeout ends the request.
 */
public class ReportSender {
	public static void send(Context context, String appKey, String model, String appVersion, String channel,
			ReportCallback callback) {
	}
}
