package com.bravovio.analytics;

import android.content.Context;

/**
 * Stand-in for the analytics service (an outside service): events and screen times are dropped.
 */
public class Analytics {
	public static void logEvent(String event) {
	}

	public static void logEvent(String event, String label) {
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
