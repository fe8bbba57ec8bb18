package com.bravovio.family;

/**
 * The domain that the app's servers currently use.
 */
public class FamilyConfig {
	public static String domain;

	public static void setDomain(String domain) {
		FamilyConfig.domain = domain;
	}
}
