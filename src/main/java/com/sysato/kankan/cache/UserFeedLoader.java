/*
 * Holds one user's feed items, paged by the id of the last received item. ensureLoaded starts a
 * task only when none is pending. onPageResult takes only the matching answer, appends items,
 * moves the cursor on a nonempty page, and ends paging after a page of fewer than 20 items.
 */
package com.sysato.kankan.cache;

import android.content.Context;

import com.sysato.kankan.model.FeedItem;
import com.sysato.kankan.model.FeedPage;

import java.util.ArrayList;

/**
 * 用户数据加载类
 * 
 */
class UserFeedLoader extends BaseCache<ArrayList<FeedItem>> {

    String userKey;
    /**
     * Cursor for the next page; -1 until the first nonempty page arrives.
     */
    int lastItemId;
    boolean hasMore;
    int itemCount;

    public UserFeedLoader(String key) {
        this.userKey = key;
        this.data = new ArrayList<FeedItem>();
        this.lastLoadTime = 0;
        this.lastItemId = -1;
        this.hasMore = true;
        // itemCount starts at -1 so isEmpty() is false until clear() or a loaded page sets it.
        this.itemCount = -1;
        this.pendingRequestId = -1;
    }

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

            // For example, if a page ends with an item of id 857, the next request sends 857 as
            // its cursor.
            if (feedItems.length > 0)
                lastItemId = feedItems[feedItems.length - 1].id;
        }

        // 返回不足一页，没有更多数据
        if (feedItems != null && feedItems.length >= 0 && feedItems.length < 20)
            hasMore = false;

        lastLoadTime = System.currentTimeMillis();
    }

    final void ensureLoaded(Context context) {
        // When fetchFromNetwork returns -1, the slot stays free for a later call.
        if (pendingRequestId < 0)
            pendingRequestId = fetchFromNetwork(context);

    }

    @Override
    public int fetchFromNetwork(Context context) {
        // Also refuses while a positive request id is pending. ensureLoaded already checks for a
        // pending request, so this guard matters for other callers of this method.
        if (!hasMore || pendingRequestId>0)
            return -1;

        return UserFeedCache.startUserFeedTask(context,userKey,lastItemId);
    }

    @Override
    public boolean isEmpty() {
        // True only after clear() or after pages totalling zero items.
        return itemCount == 0;
    }

    @Override
    public void clear() {
        pendingRequestId = -1;

        data.clear();
        lastItemId = -1;
        // hasMore is not reset here, so a feed that reached its end stays ended.
        itemCount = 0;
    }
}
