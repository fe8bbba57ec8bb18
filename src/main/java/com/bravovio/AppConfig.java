/*
 * Static fields shared across the app. AppContext.onCreate sets versionName, packageName,
 * osVersion, resolution, androidId, clientSim, udid and sdcardAvailable, and each
 * updateNetworkState call rewrites networkAvailable and isWifiConnected.
 */
package com.bravovio;

/**
 * App-wide state. AppContext fills it at start and keeps the network flags current.
 */
public class AppConfig {
	public static boolean networkAvailable = false;
	public static boolean isWifiConnected = false;
	public static boolean wifiRestart = false;
	public static boolean wifiOnly = false;
	public static boolean sdcardAvailable = false;
	public static boolean thirdPartyInited = false;
	public static boolean adEnabled = true;

	/**
	 * The udid is a 32-character hex id kept in shared preferences. It is not the platform
	 * ANDROID_ID, which is held in androidId.
	 */
	public static String udid;
	public static String androidId;
	public static String googleId;
	public static String versionName;
	public static String osVersion;
	public static String resolution;
	public static String packageName;
	public static String clientSource;
	public static String clientSim;
	public static String appKey;
}
