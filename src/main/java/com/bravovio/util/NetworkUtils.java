/*
 * Reads the active network from the system ConnectivityManager and reports whether it is connected
 * and what kind it is. With no active network it answers false and an empty name.
 */
package com.bravovio.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {
	public static boolean isNetworkAvailable(Context context) {
		NetworkInfo info = activeNetwork(context);
		return info != null && info.isConnected();
	}

	/**
	 * The kind of the active network ("WIFI", "MOBILE", ...); empty without one.
	 */
	public static String getNetworkName(Context context) {
		NetworkInfo info = activeNetwork(context);
		return info != null ? info.getTypeName() : "";
	}

	private static NetworkInfo activeNetwork(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		return cm.getActiveNetworkInfo();
	}
}
