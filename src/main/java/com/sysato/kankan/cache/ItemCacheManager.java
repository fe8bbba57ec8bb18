package com.sysato.kankan.cache;

import android.util.SparseArray;

import com.sysato.kankan.model.VideoInfo;

public class ItemCacheManager {
    private static SparseArray<ItemCacheEntry> items;

    static {
        items = new SparseArray();
    }

    public static VideoInfo getCached(int id) {
        ItemCacheEntry entry = (ItemCacheEntry) items.get(id);
        if (entry != null) {
            if (entry.timestamp > ((int) (System.currentTimeMillis() / 1000)) - 3600) {
                return entry.item;
            }
            items.remove(id);
        }
        return null;
    }

    public static boolean isEmpty() {
        return items.size() == 0;
    }

    public static void clear() {
        items.clear();
    }

    public static void put(VideoInfo item) {
        if (item != null) {
            ItemCacheEntry entry = (ItemCacheEntry) items.get(item.videoId);
            if (entry == null) {
                entry = new ItemCacheEntry();
                entry.item = item;
                items.put(item.videoId, entry);
            } else {
                entry.item.merge(item);
            }
            entry.timestamp = (int) (System.currentTimeMillis() / 1000);
        }
    }
}
