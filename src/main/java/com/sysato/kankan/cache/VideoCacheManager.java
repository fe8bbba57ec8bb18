package com.sysato.kankan.cache;

import android.content.Context;
import android.content.Intent;

import com.sysato.kankan.model.SegmentGroup;
import com.sysato.kankan.model.SegmentGroupResult;
import com.sysato.kankan.model.VideoInfo;
import com.sysato.kankan.helper.TaskFactory;
import com.bravovio.AppConfig;

import java.util.ArrayList;
import java.util.Hashtable;

public class VideoCacheManager {
    private static Hashtable<CacheKey, VideoListCache> caches;

    static {
        caches = new Hashtable();
    }

    public static int getTotalCount(int category) {
        CacheKey key = new CacheKey(category);
        VideoListCache cache = (VideoListCache) caches.get(key);
        return cache == null ? -1 : cache.getTotalCount();
    }

    public static int getTotalCount(String type, int order, int tag, String territory, String filter) {
        CacheKey key = new CacheKey(type, order, tag, territory, filter);
        VideoListCache cache = (VideoListCache) caches.get(key);
        return cache == null ? -1 : cache.getTotalCount();
    }

    public static ArrayList<VideoInfo> getList(Context context, int category) {
        CacheKey key = new CacheKey(category);
        VideoListCache cache = (VideoListCache) caches.get(key);
        if (cache == null) {
            cache = new VideoListCache(key);
            caches.put(key, cache);
        }
        return (ArrayList) cache.getOrLoad(context);
    }

    public static ArrayList<VideoInfo> getList(Context context, String type, int order, int tag, String territory, String filter) {
        CacheKey key = new CacheKey(type, order, tag, territory, filter);
        VideoListCache cache = (VideoListCache) caches.get(key);
        if (cache == null) {
            cache = new VideoListCache(key);
            caches.put(key, cache);
        }
        return (ArrayList) cache.getOrLoad(context);
    }

    public static void clearAll() {
        for (CacheKey key : caches.keySet()) {
            ((VideoListCache) caches.get(key)).clear();
        }
    }

    public static void cancelRequest(String type, int order, int tag, String territory, String filter, int request_id) {
        CacheKey key = new CacheKey(type, order, tag, territory, filter);
        VideoListCache cache = (VideoListCache) caches.get(key);
        if (cache != null) {
            cache.cancelRequest(request_id);
        }
    }

    public static void onResponse(String type, int order, int tag, String territory, String filter, int request_id, SegmentGroupResult result) {
        CacheKey key = new CacheKey(type, order, tag, territory, filter);
        VideoListCache cache = (VideoListCache) caches.get(key);
        if (cache != null) {
            cache.applyPageResponse(request_id, result);
        }
    }

    public static void cancelRequest(int category, int request_id) {
        CacheKey key = new CacheKey(category);
        VideoListCache cache = (VideoListCache) caches.get(key);
        if (cache != null) {
            cache.cancelRequest(request_id);
        }
    }

    public static void onResponse(int category, int request_id, SegmentGroup result) {
        CacheKey key = new CacheKey(category);
        VideoListCache cache = (VideoListCache) caches.get(key);
        if (cache != null) {
            cache.applyVideoResponse(request_id, result);
        }
    }

    static int startRequest(Context context, CacheKey key, int page_index) {
        if (key == null) {
            return -1;
        }
        if (AppConfig.networkAvailable) {
            if (key.category >= 0) {
                return TaskFactory.createCategoryVideosTask(context, key.category).getTaskId();
            }
            return TaskFactory.createVideoListTask(context, key.type, key.order, key.tag, key.area, key.year, page_index).getTaskId();
        }
        Intent intent = new Intent("com.sysato.phone.intent.action.get_video_cache");
        intent.putExtra("type", key.type);
        intent.putExtra("order", key.order);
        intent.putExtra("tag", key.tag);
        intent.putExtra("year", key.year);
        intent.putExtra("area", key.area);
        intent.putExtra("category", key.category);
        intent.putExtra("success", false);
        context.sendBroadcast(intent);
        return -1;
    }

    public static void prefetch(Context context, String type, int order, int tag, String territory, String filter) {
        CacheKey key = new CacheKey(type, order, tag, territory, filter);
        VideoListCache cache = (VideoListCache) caches.get(key);
        if (cache != null) {
            cache.load(context);
        }
    }

    public static boolean isEmpty() {
        return caches.isEmpty();
    }
}
