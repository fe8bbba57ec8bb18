/*
 * Holds one detail feed's items and pages through them by sending the id of the last received item
 * as the cursor for the next task. ensureLoaded starts a request only when none is pending.
 * onPageResult accepts only the answer whose id matches the pending one, appends its items and
 * decides from the page size whether more pages exist.
 */
package com.sysato.kankan.cache;

import android.content.Context;

import com.sysato.kankan.model.FeedItem;
import com.sysato.kankan.model.FeedPage;

import java.util.ArrayList;

/**
 * 一级详情列表数据
 * 
 */
class DetailFeedLoader extends BaseCache<ArrayList<FeedItem>> {

    int feedId;
    /**
     * Id of the last item in the newest nonempty page, or -1 before any; sent to the task as the
     * paging cursor.
     */
    int lastItemId;
    boolean hasMore;
    /**
     * -1 means no page has been loaded yet; clear() and the first non-null page move it to 0 or
     * above.
     */
    int itemCount;

    /**
     * itemCount starts at -1, so isEmpty() stays false until clear() or a loaded page sets it.
     */
    public DetailFeedLoader(int feedId) {
        this.feedId = feedId;
        this.data = new ArrayList<FeedItem>();
        this.lastLoadTime = 0;
        this.lastItemId = -1;
        this.hasMore = true;
        this.itemCount = -1;
        this.pendingRequestId = -1;
    }

    /**
     * 多线程加载数据事件
     */
    void onPageResult(int id, FeedPage page) {
        // Answers from cancelled or superseded tasks are ignored here, so they never reach data.
        if (id != pendingRequestId)
            return;

        pendingRequestId = -1;

        // A null page or null items appends nothing and leaves hasMore as it was. For example, 20
        // items keep hasMore true, while 12 or 0 items set it false.
        FeedItem []items = page == null ? null : page.items;
        if (items != null) {
            for (FeedItem i : items)
                data.add(i);
            if (itemCount < 0)
                itemCount = 0;
            itemCount += items.length;

            // An empty page leaves the cursor where it was.
            if (items.length > 0)
                lastItemId = items[items.length - 1].id;
        }

        // 返回不足一页，没有更多数据
        if (items != null && items.length >= 0 && items.length < 20)
            hasMore = false;

        lastLoadTime = System.currentTimeMillis();
    }

    /**
     * 加载数据
     */
    final void ensureLoaded(Context context) {
        // When fetchFromNetwork returns -1 (no more pages, or offline), the slot stays free for a
        // later call.
        if (pendingRequestId < 0)
            pendingRequestId = fetchFromNetwork(context);
    }

    @Override
    public int fetchFromNetwork(Context context) {
        // Once a short page has set hasMore false, no further task is started.
        if (!hasMore)
            return -1;

        return DetailFeedCache.startDetailFeedTask(context, feedId, lastItemId);
    }

    @Override
    public boolean isEmpty() {
        // True only after clear() or after pages totalling zero items; false while itemCount is
        // still -1.
        return itemCount == 0;
    }

    @Override
    public void clear() {
        pendingRequestId = -1;

        data.clear();
        lastItemId = -1;
        // Sets itemCount to 0 so isEmpty() becomes true; hasMore is left as it was.
        itemCount = 0;
    }
}
