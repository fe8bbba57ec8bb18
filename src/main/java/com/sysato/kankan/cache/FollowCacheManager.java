/*
 * Keeps one paged video-list cache per API URL in a static map shared by every caller. loadPages
 * and refreshPages create a cache on first use, then read it or reload it. notifyPage and
 * cancelLoad route a page's response or cancellation to the cache for that URL. startTask starts
 * the network request for one page.
 */
package com.sysato.kankan.cache;

import android.content.Context;

import com.sysato.kankan.helper.DataCallback;
import com.sysato.kankan.helper.UserSession;
import com.sysato.kankan.model.VideoItem;
import com.sysato.kankan.model.VideoListResult;
import com.bravovio.AppConfig;

import java.util.ArrayList;
import java.util.Hashtable;

public class FollowCacheManager {
	/**
	 * Keyed by API URL; Hashtable rejects null keys, hence the null check at the start of each
	 * method.
	 */
	private static Hashtable<String, PageListCache> caches = new Hashtable<String, PageListCache>();

	public static ArrayList<VideoItem> loadPages(final Context context, final String apiUrl, DataCallback callback) {
		if (apiUrl == null) return null;

		PageListCache cache = caches.get(apiUrl);
		// The callback is attached only when the cache is created, so a later call with another
		// callback keeps the first one.
		if (cache == null) {
			cache = new PageListCache(apiUrl);
			caches.put(apiUrl, cache);
			cache.setCallback(callback);
		}
		@SuppressWarnings("unchecked")
		ArrayList<VideoItem> list = (ArrayList<VideoItem>) cache.getOrLoad(context);
		
		return list;
	}

	public static void clearAll() {
		for(String k : caches.keySet()) {
			caches.get(k).clear();
		}
		caches.clear();
	}

	public static void cancelLoad(String apiUrl, int page) {
		if (apiUrl == null) return;
		final PageListCache cache = caches.get(apiUrl);
		if (cache != null) cache.cancelRequest(page);
	}

	public static void notifyPage(String key, int page, VideoListResult result) {
		if (key == null) return;
		final PageListCache cache = caches.get(key);
		if (cache != null) cache.applyResponse(page, result);
	}

	public static boolean isLoaded(String key) {
		if (key == null) return false;
		
		final PageListCache cache = caches.get(key);
		
		if (cache == null)
			return false;
		
		// Reports the cache's hasMore flag; false when the key is null or no cache exists yet.
		return cache.hasMore;
	}

	static int startTask(final Context context, final String apiUrl,
			final int page, final DataCallback extCallback) {
		if (apiUrl == null) return -1;
		
		// Without the flag set, the request is not started and the callback is told right away
		if (!AppConfig.networkAvailable) {
			if (extCallback != null) {
				extCallback.onFinish();
			}
			// -1 means no task was started, both here and for a null URL.
			return -1;
		}
		
		return UserSession.loadFollows(context, apiUrl, page,
				extCallback).getTaskId();
	}
	
	public static void refreshPages(Context context, String mCategoryUrl, DataCallback callback) {
		if (mCategoryUrl == null) return;

		PageListCache cache = caches.get(mCategoryUrl);
		if (cache == null) {
			cache = new PageListCache(mCategoryUrl);
			caches.put(mCategoryUrl, cache);
			cache.setCallback(callback);
		}
		
		// Unlike loadPages, this calls load rather than getOrLoad and returns nothing.
		cache.load(context);
	}

}
