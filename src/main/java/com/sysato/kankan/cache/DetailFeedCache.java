/*
 * Keeps one DetailFeedLoader per detail feed id in a static table and passes reads, load requests,
 * cancellations and task results to it. getDetailFeeds, requestPage and handleResponse create a
 * loader for an unseen id. loadDetailFeed and hasMoreDetailFeeds only act on a loader that already
 * exists, so loadDetailFeed does nothing until a feed has been read or answered. A loader calls
 * back into startDetailFeedTask to launch a background task, and that task's id must come back
 * through handleResponse for the page to be kept.
 */
package com.sysato.kankan.cache;

import android.content.Context;
import android.content.Intent;

import com.sysato.kankan.helper.TaskFactory;
import com.sysato.kankan.model.FeedItem;
import com.sysato.kankan.model.FeedPage;
import com.bravovio.AppConfig;

import java.util.ArrayList;
import java.util.Hashtable;

/**
 * 一级详情列表
 *
 */
public class DetailFeedCache {
    /**
     * Hashtable makes each single get or put synchronized, but the get-then-put in the methods
     * below is not one atomic step.
     */
    private static Hashtable<Integer, DetailFeedLoader> loaders = new Hashtable<Integer, DetailFeedLoader>();

    /**
     * 获取或加载数据
     *
     * @param feed_id 一级详情id
     */
    public static ArrayList<FeedItem> getDetailFeeds(Context context, int feed_id) {
        DetailFeedLoader l;

        l = loaders.get(feed_id);
        if (l == null) {
            l = new DetailFeedLoader(feed_id);

            loaders.put(feed_id, l);
        }

        // Unchecked cast of whatever the inherited getOrLoad returns for this loader.
        return (ArrayList<FeedItem>) l.getOrLoad(context);
    }

    /**
     * 清空数据
     */
    public static void clearDetailFeeds(int feed_id) {
        DetailFeedLoader l;

        l = loaders.get(feed_id);
        if (l != null) {
            l.clear();

            loaders.remove(feed_id);
        }
    }

    /**
     * 取消此次数据请求
     */
    public static void requestPage(int feed_id, int id) {
        DetailFeedLoader l;

        l = loaders.get(feed_id);
        if (l == null) {
            l = new DetailFeedLoader(feed_id);

            loaders.put(feed_id, l);
        }

        l.cancelRequest(id);
    }

    /**
     * 加载数据
     */
    public static void handleResponse(int feed_id, int id, FeedPage data) {
        DetailFeedLoader l;

        l = loaders.get(feed_id);
        if (l == null) {
            l = new DetailFeedLoader(feed_id);

            loaders.put(feed_id, l);
        }
        l.onPageResult(id, data);
    }

    /**
     * 创建多线程数据加载
     */
    static int startDetailFeedTask(Context context, int feed_id, int lastItemId) {
        // When offline, a failure broadcast is sent and -1 is returned. The loader stores -1 as
        // "nothing pending", so a later ensureLoaded can try again.
        if (!AppConfig.networkAvailable) {
            Intent intent = new Intent("com.sysato.phone.intent.action.get_detail_feed");
            intent.putExtra("success", false);
            context.sendBroadcast(intent);
            return -1;
        }
        // The task id returned here becomes the loader's pendingRequestId. handleResponse must
        // pass the same id, or onPageResult drops the page.
        return TaskFactory.createDetailFeedTask(context, feed_id, lastItemId).getTaskId();
    }


    /**
     * 加载
     */
    public static void loadDetailFeed(Context context, int feed_id) {
        DetailFeedLoader l;

        l = loaders.get(feed_id);
        if (l != null) {
            l.ensureLoaded(context);
        }
    }

    /**
     * 是否还有更多数据
     */
    public static boolean hasMoreDetailFeeds(int feed_id) {
        DetailFeedLoader l;

        l = loaders.get(feed_id);
        // Reports false when no loader exists, even though a new loader starts with hasMore true.
        return l == null ? false : l.hasMore;
    }
}
