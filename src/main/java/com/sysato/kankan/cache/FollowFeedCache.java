/*
 * Keeps one FollowFeedLoader per string key in a static table and passes reads, load requests,
 * cancellations and task results to it. Every public method returns early on a null key.
 * getFollowFeeds, requestPage and handleResponse create a loader for an unseen key, while
 * loadFollowFeeds and hasMoreFollowFeeds only use an existing one. The loader pages by page
 * number, and startFollowFeedTask turns that number into a UserSession task whose id must come
 * back through handleResponse.
 */
package com.sysato.kankan.cache;

import android.content.Context;
import android.content.Intent;

import com.sysato.kankan.helper.UserSession;
import com.sysato.kankan.model.FeedItem;
import com.sysato.kankan.model.FeedPage;
import com.bravovio.AppConfig;

import java.util.ArrayList;
import java.util.Hashtable;

/**
 * 关注数据列表
 * 
 */
public class FollowFeedCache {

    private static Hashtable<String, FollowFeedLoader> followLoaders = new Hashtable<String, FollowFeedLoader>();

    /**
     * 获取关注信息，多线程获取或加载数据
     */
    public static ArrayList<FeedItem> getFollowFeeds(Context context, String params) {
        FollowFeedLoader  l;

        if (null == params) {
            // A null key returns null without creating a loader.
            return null;
        }
        l = followLoaders.get(params);
        if (l == null) {
            l = new FollowFeedLoader(params);

            followLoaders.put(params, l);
        }

        // Unchecked cast of whatever the inherited getOrLoad returns.
        return (ArrayList<FeedItem>) l.getOrLoad(context);
    }


    /**
     * 清空数据
     */
    public static void clearFollowFeeds(String key) {
        FollowFeedLoader  l;
        if (key == null)
            return;
        l = followLoaders.get(key);
        if (l != null) {
            l.clear();

            // The loader is removed after clearing, so the next getFollowFeeds starts a new one
            // with hasMore true and page 0.
            followLoaders.remove(key);
        }
    }

    /**
     * 取消此次数据请求
     */
    public static void requestPage(String key, int id) {
        FollowFeedLoader l;
        if (key == null)
            return;
        l = followLoaders.get(key);
        if (l == null) {
            l = new FollowFeedLoader(key);

            followLoaders.put(key, l);
        }

        l.cancelRequest(id);
    }

    /**
     * 加载数据
     */
    public static void handleResponse(String key, int id, FeedPage data) {
        FollowFeedLoader l;
        if (key == null)
            return;
        l = followLoaders.get(key);

        if (l == null) {
            l = new FollowFeedLoader(key);

            followLoaders.put(key, l);
        }
        l.onPageResult(id, data);
    }


    /**
     * Only the page index reaches UserSession.getFollowFeeds; the loader's key is not passed.
     */
    static int startFollowFeedTask(Context context, int pageIndex) {
        if (!AppConfig.networkAvailable) {
            Intent intent = new Intent("com.sysato.phone.intent.action.get_follow_feeds_finish");
            intent.putExtra("success", false);
            context.sendBroadcast(intent);
            // -1 tells the loader nothing is pending, so a later ensureLoaded can retry.
            return -1;
        }
        return UserSession.getFollowFeeds(context, pageIndex).getTaskId();
    }




    public static void loadFollowFeeds(Context context, String key) {
        FollowFeedLoader l;
        if (key == null)
            return;
        l = followLoaders.get(key);
        if (l != null) {
            // Does nothing for a key that has no loader yet.
            l.ensureLoaded(context);
        }
    }

    public static boolean hasMoreFollowFeeds(String key) {
        FollowFeedLoader l;
        if (key == null)
            return false;
        l = followLoaders.get(key);
        // Reports false when no loader exists for the key.
        return l == null ? false : l.hasMore;

    }

}
