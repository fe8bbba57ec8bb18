/*
 * One SiteResultCache record: key fields, the result, and its store time in seconds.
 */
package com.sysato.kankan.helper;

import com.sysato.kankan.model.SeriesGroup;

class CacheEntry {
	int videoId;
	int episodeId;
	SeriesGroup result;
	int timestamp;
	boolean flag;
}
