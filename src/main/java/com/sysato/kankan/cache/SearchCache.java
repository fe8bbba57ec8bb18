/*
 * Caches search results per query string, each in a SearchLoader. Every accessor that looks up a
 * key creates a loader if none exists, so calls made before any answer still return the loader's
 * defaults: total -1, and null related items and extra. loadSearch asks the loader for its next
 * page. The task id that startSearchTask returns must come back through handleResponse for the
 * page to be kept.
 */
package com.sysato.kankan.cache;

import android.content.Context;
import android.content.Intent;

import com.sysato.kankan.helper.TaskFactory;
import com.sysato.kankan.model.CategoryInfo2;
import com.sysato.kankan.model.CategoryItem;
import com.sysato.kankan.model.FeedResult;
import com.bravovio.AppConfig;

import java.util.ArrayList;
import java.util.Hashtable;

/**
 * 搜索缓存管理
 * 
 */
public class SearchCache {

    private static Hashtable<String, SearchLoader> searchCaches = new Hashtable<String, SearchLoader>();

    public static int getSearchCount(String key) {
        SearchLoader l;

        l = searchCaches.get(key);
        if (l == null) {
            l = new SearchLoader(key);

            searchCaches.put(key, l);
        }

        // -1 means no answer has arrived yet; a null answer sets it to 0.
        return l.getTotalCount();
    }

    public static ArrayList<CategoryInfo2> getSearchResults(Context context, String key) {
        SearchLoader l;

        l = searchCaches.get(key);
        if (l == null) {
            l = new SearchLoader(key);

            searchCaches.put(key, l);
        }

        // Unchecked cast of whatever the inherited getOrLoad returns.
        return (ArrayList<CategoryInfo2>) l.getOrLoad(context);
    }

    public static void clearAll() {
        // Drops all loaders without clearing them, so a later call for the same query starts from
        // a new loader at page 0.
        searchCaches.clear();
    }

    public static void requestPage(String key, int id) {
        SearchLoader l;

        l = searchCaches.get(key);
        if (l == null) {
            l = new SearchLoader(key);

            searchCaches.put(key, l);
        }

        l.cancelRequest(id);
    }

    public static void handleResponse(String key, int id, FeedResult data) {
        SearchLoader l;

        l = searchCaches.get(key);
        if (l == null) {
            l = new SearchLoader(key);

            searchCaches.put(key, l);
        }

        l.onResponse(id, data);
    }

    static int startSearchTask(Context context, String key, int pageIndex) {
        // A null key returns -1 without a broadcast. When offline, a failure broadcast carrying
        // the query as search_word is sent, and -1 follows.
        if (key != null) {
            if (!AppConfig.networkAvailable) {
                Intent intent = new Intent("com.sysato.phone.intent.action.get_search_cache");
                intent.putExtra("search_word", key);
                intent.putExtra("success", false);
                context.sendBroadcast(intent);
            } else
                return TaskFactory.createSearchCacheTask(context, key, pageIndex).getTaskId();
        }
        return -1;
    }

    public static void loadSearch(Context context, String key) {
        SearchLoader l;

        l = searchCaches.get(key);
        if (l == null) {
            l = new SearchLoader(key);

            searchCaches.put(key, l);
        }

        // Unlike the feed caches, loadSearch creates a loader if needed and always asks it to
        // load.
        l.ensureLoaded(context);
    }

    public static boolean isEmpty() {
        // True only when no query has been touched since start or since clearAll.
        return searchCaches.isEmpty();
    }

    public static CategoryInfo2[] getSearchItems(String key){
        SearchLoader l;

        l = searchCaches.get(key);
        if (l == null) {
            l = new SearchLoader(key);

            searchCaches.put(key, l);
        }

        // The related items come from the latest answer only and are not accumulated across pages.
        return l.getItems();
    }

    public static CategoryItem getSearchExtra(String key){
        SearchLoader l;

        l = searchCaches.get(key);
        if (l == null) {
            l = new SearchLoader(key);

            searchCaches.put(key, l);
        }

        // The people extra is taken from the latest answer; it is null before any answer.
        return l.getExtra();
    }
}
