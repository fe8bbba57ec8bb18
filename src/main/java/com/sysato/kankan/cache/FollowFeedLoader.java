/*
 * Holds the items of one follow feed and pages through them by page number. ensureLoaded starts a
 * task only when none is pending. onPageResult accepts only the matching task id, appends the
 * items, advances pageIndex for a nonempty page, and stops paging once a page has fewer than 20
 * items.
 */
package com.sysato.kankan.cache;

import android.content.Context;

import com.sysato.kankan.model.FeedItem;
import com.sysato.kankan.model.FeedPage;

import java.util.ArrayList;

/**
 * 关注列表数据
 * 
 */
class FollowFeedLoader extends BaseCache<ArrayList<FeedItem>> {

    String userKey;
    /**
     * Next page to request, counting from 0; for example, after two nonempty pages it is 2.
     */
    int  pageIndex;
    boolean hasMore;
    int itemCount;

    /**
     * itemCount starts at -1 so isEmpty() is false until clear() or a loaded page sets it.
     */
    public FollowFeedLoader(String key) {
        this.userKey = key;
        this.data = new ArrayList<FeedItem>();
        this.lastLoadTime = 0;
        this.pageIndex = 0;
        this.hasMore = true;
        this.itemCount = -1;
        this.pendingRequestId = -1;
    }

    /**
     * 多线程加载数据
     */
    void onPageResult(int id, FeedPage page) {
        // Answers from cancelled or superseded tasks are dropped.
        if (id != pendingRequestId)
            return;

        pendingRequestId = -1;

        FeedItem[] feedItems = page == null ? null : page.items;
        if (feedItems != null) {
            for (FeedItem feedItem : feedItems)
                data.add(feedItem);
            if (itemCount < 0)
                itemCount = 0;
            itemCount += feedItems.length;

            // An empty page does not advance the index, but it still ends paging because 0 is
            // below 20.
            if (feedItems.length > 0)
                pageIndex++;
        }

        // 返回不足一页，没有更多数据
        if (feedItems != null && feedItems.length >= 0 && feedItems.length < 20)
            hasMore = false;

        lastLoadTime = System.currentTimeMillis();
    }

    /**
     * 加载后继续请求加载数据
     */
    final void ensureLoaded(Context context) {
        // When fetchFromNetwork returns -1, the slot stays free for a later call.
        if (pendingRequestId < 0)
            pendingRequestId = fetchFromNetwork(context);
    }

    @Override
    public int fetchFromNetwork(Context context) {
        // No task starts once hasMore is false; clear() does not set it back to true.
        if (!hasMore)
            return -1;
        return FollowFeedCache.startFollowFeedTask(context, pageIndex);
    }

    @Override
    public boolean isEmpty() {
        return itemCount == 0;
    }

    @Override
    public void clear() {
        pendingRequestId = -1;

        data.clear();
        // Returns to page 0, and itemCount 0 makes isEmpty() true.
        pageIndex = 0;
        itemCount = 0;
    }
}
