package com.sysato.kankan.cache;

import android.content.Context;

/**
 * The cached pages of the listing caches, as one: the settings screen empties them and the app
 * empties them when it exits.
 */
public class CacheManager {

    public static void clearAll() {
        CategoryCacheManager.clearAll();
        CollectionCacheManager.clearAll();
        HomeCollectionCache.reset();
        FilterCache.refreshAll();
        SearchCache.clearAll();
        VideoCacheManager.clearAll();
        ItemCacheManager.clear();
    }

    public static boolean hasCachedPages(Context context) {
        return !(CategoryCacheManager.isEmpty() && CollectionCacheManager.isEmpty()
                && HomeCollectionCache.isEmpty() && FilterCache.isEmpty() && SearchCache.isEmpty()
                && VideoCacheManager.isEmpty() && ItemCacheManager.isEmpty());
    }
}
