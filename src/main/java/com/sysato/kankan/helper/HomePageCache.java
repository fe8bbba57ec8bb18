/*
 * Caches the last home page loaded by LoadHomePageTask. getHomePage returns null while nothing is
 * cached and starts a load; callers then wait for the get_home_page broadcast.
 */
package com.sysato.kankan.helper;

import android.content.Context;

import com.sysato.kankan.model.NoteResponse;
import com.bravovio.task.TaskExecutor;

public class HomePageCache
 {

    private static HomePageHolder cache;

    public static NoteResponse getHomePage(Context context)
    {
        if(cache == null) {
            // Each call made while the cache is empty queues another load task.
            TaskExecutor.execute("other", new LoadHomePageTask(context));
            return null;
        } else {
            return cache.homePage;
        }
    }

    static void clearHomePage()
    {
        cache = null;
    }

    static void setHomePage(NoteResponse homepage)
    {
        // The holder is created on first set, and later sets reuse it.
        if(cache == null) {
            cache = new HomePageHolder();
        }
        cache.homePage = homepage;
    }
 }
