/*
 * Keeps one UserFeedLoader per username in a static table. Every public method returns early on a
 * null username. getUserFeeds, requestPage and handleResponse create a loader for an unseen name,
 * while hasMoreUserFeeds and loadUserFeeds only use an existing one. startUserFeedTask passes the
 * username and last item id to UserSession.getUserFeed, and the returned task id must come back
 * through handleResponse for the page to be kept.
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
 * 获取用户信息列表
 * 
 */
public class UserFeedCache {

    private static Hashtable<String, UserFeedLoader> userFeedCaches = new Hashtable<String, UserFeedLoader>();

    /**
     * 获取或加载用户信息
     */
    public static ArrayList<FeedItem> getUserFeeds(Context context, String username) {
        UserFeedLoader  l;
        if (null == username) {
            return null;
        }
        l = userFeedCaches.get(username);
        if (l == null) {
            l = new UserFeedLoader(username);

            userFeedCaches.put(username, l);
        }

        // Unchecked cast of whatever the inherited getOrLoad returns.
        return (ArrayList<FeedItem>) l.getOrLoad(context);
    }

    /**
     * 清空所有信息
     */
    public static void clearAll() {
        UserFeedLoader  l;

        for (String username : userFeedCaches.keySet()) {
            l = userFeedCaches.get(username);
            l.clear();
        }
        // Each loader is emptied and then all are dropped, so the next getUserFeeds starts from a
        // new loader with hasMore true.
        userFeedCaches.clear();
    }

    /**
     * 取消此次数据请求
     */

    public static void requestPage(String username, int id) {
        UserFeedLoader  l;

        if (null == username)
            return;
        l = userFeedCaches.get(username);

        if (null == l) {
            l = new UserFeedLoader(username);

            userFeedCaches.put(username, l);
        }

        l.cancelRequest(id);
    }

    /**
     * 加载数据
     */
    public static void handleResponse(String username, int id, FeedPage data) {
        UserFeedLoader l;
        if (null == username)
            return;
        l = userFeedCaches.get(username);

        if (null == l) {
            l = new UserFeedLoader(username);

            userFeedCaches.put(username, l);
        }
        l.onPageResult(id, data);
    }

    public static boolean hasMoreUserFeeds(String username) {
        UserFeedLoader  l;
        if (null == username)
            return false;
        l = userFeedCaches.get(username);
        // Reports false when no loader exists for the name.
        return l == null ? false : l.hasMore;
    }


    /**
     * A null username returns -1 without a broadcast. When offline, a failure broadcast is sent
     * and -1 returned, so the loader can retry later.
     */
    static int startUserFeedTask(Context context, String username, int lastItemId) {
        if (null == username) {
            return -1;
        }
        if (!AppConfig.networkAvailable) {
            Intent intent = new Intent("com.sysato.phone.intent.action.get_user_feed");
            intent.putExtra("success", false);
            context.sendBroadcast(intent);
            return -1;
        }
        return UserSession.getUserFeed(context, username, lastItemId).getTaskId();
    }

    public static void loadUserFeeds(Context context, String username) {
        if (null == username) {
            return;
        }
        UserFeedLoader  l;

        l = userFeedCaches.get(username);
        // Nothing happens until getUserFeeds or a response has created the loader.
        if(l!=null)
        {
            l.ensureLoaded(context);
        }
    }

}
