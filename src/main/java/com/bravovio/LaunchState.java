package com.bravovio;

/**
 * A url to open once the app is in the foreground.
 */
public class LaunchState {
	public static boolean hasPendingUrl = false;
	public static String pendingUrl;
}
