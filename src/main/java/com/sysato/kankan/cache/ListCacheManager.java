package com.sysato.kankan.cache;

import android.content.Context;

import com.sysato.kankan.model.VideoItem;
import com.sysato.kankan.model.VideoListResult;
import com.sysato.kankan.helper.DataCallback;
import com.sysato.kankan.helper.UserSession;
import com.bravovio.AppConfig;

import java.util.ArrayList;
import java.util.Hashtable;

public class ListCacheManager {
    private static Hashtable<String, StringListCache> caches;

    static {
        caches = new Hashtable();
    }

    public static ArrayList<VideoItem> getList(Context context, String key, DataCallback l) {
        if (key == null) {
            return null;
        }
        StringListCache cache = (StringListCache) caches.get(key);
        if (cache == null) {
            cache = new StringListCache(key);
            caches.put(key, cache);
            cache.setCallback(l);
        }
        return (ArrayList) cache.getOrLoad(context);
    }

    public static void clearAll() {
        for (String key : caches.keySet()) {
            ((StringListCache) caches.get(key)).clear();
        }
        caches.clear();
    }

    public static void cancelRequest(String key, int request_id) {
        if (key != null) {
            StringListCache cache = (StringListCache) caches.get(key);
            if (cache != null) {
                cache.cancelRequest(request_id);
            }
        }
    }

    public static void onResponse(String key, int request_id, VideoListResult result) {
        if (key != null) {
            StringListCache cache = (StringListCache) caches.get(key);
            if (cache != null) {
                cache.applyResponse(request_id, result);
            }
        }
    }

    public static boolean hasMore(String key) {
        if (key != null) {
            StringListCache cache = (StringListCache) caches.get(key);
            if (cache != null) {
                return cache.hasMore;
            }
        }
        return false;
    }

    static int startRequest(Context context, String key, int page_index, DataCallback l) {
        if (key == null) {
            return -1;
        }
        if (AppConfig.networkAvailable) {
            return UserSession.loadFollowers(context, key, page_index, l).getTaskId();
        }
        if (l != null) {
            l.onFinish();
        }
        return -1;
    }

    public static void prefetch(Context context, String key, DataCallback l) {
        if (key != null) {
            StringListCache cache = (StringListCache) caches.get(key);
            if (cache == null) {
                cache = new StringListCache(key);
                caches.put(key, cache);
                cache.setCallback(l);
            }
            cache.load(context);
        }
    }
}
