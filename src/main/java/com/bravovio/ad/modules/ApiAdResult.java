package com.bravovio.ad.modules;

/**
 * One creative of the ad network's own ads.
 */
public class ApiAdResult {
	public String title;
	public String description;
	public String image;
	public String clickUrl;
	/**
	 * Row of a list ad.
	 */
	public int position;
}
