/*
 * Keeps a process-wide, in-memory cache of SeriesGroup results per video, episode and flag, valid
 * for one hour. loadSiteResult reads the cache first and falls back to a blocking API fetch on the
 * calling thread. SiteTask instead fetches on an executor queue and stores its result through
 * putCachedSite.
 */
package com.sysato.kankan.helper;

import android.content.Context;

import com.sysato.kankan.AppPrefs;
import com.sysato.kankan.api2.KankanApi;
import com.sysato.kankan.api2.exception.ApiException;
import com.sysato.kankan.model.ParcelSeries;
import com.sysato.kankan.model.SeriesGroup;
import com.sysato.kankan.model.VideoInfo;
import com.bravovio.task.TaskExecutor;

import java.util.ArrayList;

public class SiteResultCache {

	/**
	 * Shared by every caller; lookups and updates scan it linearly, keyed on videoId, episodeId
	 * and flag.
	 */
	private static ArrayList<CacheEntry> cacheEntries = new ArrayList<CacheEntry>();

	@SuppressWarnings("unused")
	private static final String TAG = SiteResultCache.class.getName();

	public static SeriesGroup getCachedSite(int videoId, int episodeId, boolean isVip) {
		if (cacheEntries != null) {
			int now = (int) (System.currentTimeMillis() / 1000);
			int expireTime = now - 3600; // one hour
			for (CacheEntry entry : cacheEntries) {
				if (entry.videoId == videoId
						&& entry.episodeId == episodeId && entry.flag == isVip) {
					// Times are seconds since the epoch: an entry stored at 1000 is still returned
					// when now is 4600 (expireTime 1000), but dropped when now is 4601.
					if (entry.timestamp < expireTime) {
						// Returning right after the removal ends the for-each loop before it reads
						// the changed list.
						cacheEntries.remove(entry);
						return null;
					}
					return entry.result;
				}
			}
			return null;
		} else {
			return null;
		}
	}

	private static SeriesGroup fetchSiteResult(Context context, String deviceId, int videoId,
			int episodeId, String sindex, boolean isVip) {
		SeriesGroup result = null;
		try {
			result = KankanApi.getInstance().getMp4Script(deviceId, videoId,
					episodeId, sindex, isVip);
			if (result != null && result.series != null) {
				sortSitesByFlag(context, result.series);
				return result;
			}
		} catch (ApiException e) {
			result = null;
		}

		return null;
	}

	public static SeriesGroup loadSiteResult(String deviceId, int videoId, int episodeId,
			String sindex, boolean isVip) {

		SeriesGroup result = null;
		SeriesGroup cachedItem = getCachedSite(videoId, episodeId, isVip);
		if (cachedItem != null) {
			result = cachedItem;
		} else {
			// A null context makes sortSitesByFlag return early, so results loaded here keep the
			// API's order.
			SeriesGroup fetchedResult = fetchSiteResult(null, deviceId, videoId,
					episodeId, sindex, isVip);
			// Only non-empty series arrays are cached; an empty or failed fetch returns null and
			// caches nothing.
			boolean fetchSuccess = (fetchedResult != null
					&& fetchedResult.series != null && fetchedResult.series.length > 0);
			if (fetchSuccess) {
				putCachedSite(fetchedResult, videoId, episodeId, isVip);
				result = fetchedResult;
			}
		}

		return result;
	}

	public static void clearCache() {
		cacheEntries.clear();
	}

	public static void startSiteTask(Context context, VideoInfo videoInfo,
			int episodeId, boolean isVip) {
		// Queued under a different executor name than the other helper tasks.
		TaskExecutor.execute("kankan", new SiteTask(context, videoInfo,
				episodeId, isVip));
	}

	private static void sortSitesByFlag(Context context, ParcelSeries[] series) {
		if(series == null){
			return ;
		}
		
		if(context == null){
			return ;
		}
		
		// When VIP is not active, a bubble sort moves entries whose playMode is 4 to the end in
		// place and keeps the rest in their order, so [4,1,4,2] becomes [1,2,4,4].
		if (!AppPrefs.isVipActive(context)) {
			int size = series.length;
			for (int i = 0; i < size - 1; i++) {
				for (int j = 0; j < size - i - 1; j++) {
					if (series[j].playMode == 4 && series[j + 1].playMode != 4) {
						ParcelSeries temp = series[j];
						series[j] = series[j + 1];
						series[j + 1] = temp;
					}
				}
			}
		}
	}
	
	public static void putCachedSite(SeriesGroup siteResult, int videoId, int episodeId, boolean isVip){
		CacheEntry cacheEntry = null;
		
		// A matching entry gets the new result and a fresh timestamp, which restarts its hour;
		// with no match, a new entry is appended.
		for (CacheEntry entry : cacheEntries) {
			if (entry.videoId == videoId && entry.episodeId == episodeId && entry.flag == isVip) {
				cacheEntry = entry;
				entry.result = siteResult;
				entry.timestamp = (int)(System.currentTimeMillis() / 1000);
			}
		}
		
		if(cacheEntry == null){
			cacheEntry = new CacheEntry();
			cacheEntry.videoId = videoId;
			cacheEntry.result = siteResult;
			cacheEntry.episodeId = episodeId;
			cacheEntry.flag = isVip;
			cacheEntry.timestamp = (int)(System.currentTimeMillis() / 1000);
			cacheEntries.add(cacheEntry);
		}
	}
	
	/**
	 * Works like fetchSiteResult but is addressed by an integer server id, and it sorts using the
	 * context it is given.
	 */
	static SeriesGroup fetchSiteResultById(Context context, int serverId,
			int videoId, int episodeId, String sindex, boolean highFlag) {

		SeriesGroup result = null;
		try {
			result = KankanApi.getInstance().getMp4Script(serverId, videoId,
					episodeId, sindex, highFlag);
			if (result != null && result.series != null) {
				sortSitesByFlag(context, result.series);
				return result;
			}
		} catch (ApiException e) {
			result = null;
		}

		return null;
	}

}
