package com.sysato.kankan.cache;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.sysato.kankan.model.Clip;
import com.sysato.kankan.helper.TaskFactory;
import com.bravovio.AppConfig;

import java.util.Hashtable;

public class CollectionCacheManager {
    private static Hashtable<Integer, CollectionCache> collectionCaches;

    static {
        collectionCaches = new Hashtable();
    }

    public static void clearAll() {
        for (Integer key : collectionCaches.keySet()) {
            ((CollectionCache) collectionCaches.get(key)).clear();
        }
    }

    public static void cancelRequest(int request_id, int category_id) {
        CollectionCache cache = (CollectionCache) collectionCaches.get(Integer.valueOf(category_id));
        if (cache != null) {
            cache.cancelRequest(request_id);
        }
    }

    public static void onResponse(int request_id, int category_id, Clip clip) {
        CollectionCache cache = (CollectionCache) collectionCaches.get(Integer.valueOf(category_id));
        if (cache != null) {
            cache.onResponse(request_id, clip);
        }
    }

    static int startRequest(Context context, int categoryId) {
        if (AppConfig.networkAvailable) {
            return TaskFactory.createCollectionListTask(context, categoryId).getTaskId();
        }
        Intent intent = new Intent("com.sysato.phone.intent.action.get_collection_list_finish");
        Bundle bundle = new Bundle();
        bundle.putBoolean("success", false);
        bundle.putInt("collection_id", categoryId);
        intent.putExtras(bundle);
        context.sendBroadcast(intent);
        return -1;
    }

    public static boolean isEmpty() {
        return collectionCaches.isEmpty();
    }
}
