/*
 * Caches filter facet groups per filter type, each in a FilterLoader whose CacheKey carries only
 * the type. getFilters is the only method that creates a loader. requestPage and onFilterResponse
 * act only on an existing loader, so a response for a type that was never requested is dropped.
 * Each response is packed as three arrays in a fixed order: folder, label, mood.
 */
package com.sysato.kankan.cache;

import android.content.Context;
import android.content.Intent;

import com.sysato.kankan.helper.TaskFactory;
import com.sysato.kankan.model.FilterItem;
import com.bravovio.AppConfig;

import java.util.Hashtable;

/**
 * 筛选缓存
 * 
 */
public class FilterCache {

    /**
     * Each lookup builds a new CacheKey(type, -1, -1, null, null). Hashtable finds the stored
     * loader only through CacheKey's equals and hashCode over these values.
     */
    private static Hashtable<CacheKey, FilterLoader> filterLoaders = new Hashtable<CacheKey, FilterLoader>();

    /**
     * 刷新缓存数据
     */
    public static void refreshAll() {
        FilterLoader l;
        // Loaders are cleared but stay in the table, so later getFilters calls reuse them.
        for (CacheKey key : filterLoaders.keySet()) {
            l = filterLoaders.get(key);
            l.clear();
        }
    }

    /**
     * 取消此次数据请求
     * @param filterType 筛选分类
     */
    public static void requestPage(String filterType, int id) {
        FilterLoader l;
        CacheKey key = new CacheKey(filterType, -1, -1, null, null);

        l = filterLoaders.get(key);
        if (null != l)
            l.cancelRequest(id);
    }

    /**
     * 返回数据
     */
    public static void onFilterResponse(String filterType, int id, FilterItem[] facetFolder, FilterItem[] facetLabel, FilterItem[] facetMood) {
        FilterLoader l;
        CacheKey key = new CacheKey(filterType, -1, -1, null, null);

        l = filterLoaders.get(key);
        if (null != l) {
            // Row 0 is the folder facets, row 1 the labels and row 2 the moods.
            l.onResponse(id, new FilterItem[][] { facetFolder, facetLabel, facetMood });
        }
    }

    /**
     * 获取或加载数据
     */
    public static FilterItem[][] getFilters(Context context, String type) {
        FilterLoader l;

        // A null context returns null without creating a loader.
        if (context == null)
            return null;

        CacheKey key = new CacheKey(type, -1, -1, null, null);
        l = filterLoaders.get(key);
        if (null == l) {
            l = new FilterLoader(key);

            filterLoaders.put(key, l);
        }

        return l.getOrLoad(context);
    }

    /**
     * 开启多线程加载数据
     */
    static int startFilterTask(Context context, CacheKey key) {
        // A null key returns -1 without any broadcast. When offline, a failure broadcast carrying
        // the type is sent, then -1 is returned.
        if (key != null) {
            if (!AppConfig.networkAvailable) {
                Intent intent = new Intent("com.sysato.phone.intent.action.get_filter_cache");
                intent.putExtra("type", key.type);
                intent.putExtra("success", false);
                context.sendBroadcast(intent);
            } else
                return TaskFactory.createFilterCacheTask(context, key.type).getTaskId();
        }
        return -1;
    }

    public static boolean isEmpty() {
        // True only when no type has ever been requested, not when the loaders hold no data.
        return filterLoaders.isEmpty();
    }
}
