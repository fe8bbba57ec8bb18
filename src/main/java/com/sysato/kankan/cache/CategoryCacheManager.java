package com.sysato.kankan.cache;

import android.content.Context;
import android.content.Intent;

import com.sysato.kankan.model.Season;
import com.sysato.kankan.helper.TaskFactory;
import com.bravovio.AppConfig;

public class CategoryCacheManager {
    private static CategoryCache categoryCache;

    static {
        categoryCache = new CategoryCache();
    }

    public static void clearAll() {
        categoryCache.clear();
    }

    public static void cancelRequest(int request_id) {
        categoryCache.cancelRequest(request_id);
    }

    public static void onResponse(int request_id, Season season) {
        categoryCache.onResponse(request_id, season);
    }

    static int startRequest(Context context) {
        if (AppConfig.networkAvailable) {
            return TaskFactory.createCategoriesTask(context).getTaskId();
        }
        Intent intent = new Intent("com.sysato.phone.intent.action.get_category_finish");
        intent.putExtra("success", false);
        context.sendBroadcast(intent);
        return -1;
    }

    public static boolean isEmpty() {
        return categoryCache.isEmpty();
    }
}
