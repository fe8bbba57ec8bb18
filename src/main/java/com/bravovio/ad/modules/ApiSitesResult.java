package com.bravovio.ad.modules;

/**
 * Ad config of a site, as the ad network sends it: the vendors for each ad type and the least
 * seconds between two shows of a type.
 */
public class ApiSitesResult {
	public Vendors vendors;
	public Intervals intervals;

	public static class Vendors {
		public TCApiSitesResultVendorConfigItem[] banner;
		public TCApiSitesResultVendorConfigItem[] interstitial;
		public TCApiSitesResultVendorConfigItem[] splash;
		public TCApiSitesResultVendorConfigItem[] video;
		public TCApiSitesResultVendorConfigItem[] miniInterstitial;
	}

	public static class Intervals {
		public int banner;
		public int interstitial;
		public int splash;
		public int miniInterstitial;
	}

	public static class TCApiSitesResultVendorConfigItem {
		public String vendor;
		public String key;
		public int weight;
		public boolean remote;
		public boolean local;
		/**
		 * Seconds a splash ad stays; 0 keeps the default.
		 */
		public int duration;
	}
}
