package com.bravovio.ad.modules;

/**
 * Ad config for one video's pages.
 */
public class ApiSitesLoadAdConfigInVideoResult {
	public ApiSitesResult adConfig;
	public boolean useNewAd;
}
