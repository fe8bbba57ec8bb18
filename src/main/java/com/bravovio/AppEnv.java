package com.bravovio;

/**
 * Install environment, filled by AppContext at start. storageRoot and externalRoot end with a
 * separator; externalRoot is null without a second storage.
 */
public class AppEnv {
	public static String appVersion;
	public static String storageRoot;
	public static String externalRoot;
	public static boolean vipEnabled = true;
}
