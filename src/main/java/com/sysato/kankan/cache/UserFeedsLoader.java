/*
 * Holds the followed-activity items and tracks whether more exist through a derived total rather
 * than a server count. Each accepted answer appends its rows, moves the cursor to the last row's
 * id, and stores the first held item's id in AppPrefs as the feeds max id. ensureLoaded starts a
 * task only when none is pending, and clear() returns everything to the no-answer state.
 */
package com.sysato.kankan.cache;

import android.content.Context;

import com.sysato.kankan.AppPrefs;
import com.sysato.kankan.model.FeedItem2;
import com.sysato.kankan.model.RowResponse;
import com.bravovio.AppContext;

import java.util.ArrayList;

/**
 * 用户动态数据加载类
 */
class UserFeedsLoader extends BaseCache<ArrayList<FeedItem2>> {

   
    /**
     * 数据总数
     */
    int totalCount;

    /**
     * 最后一条数据的id
     */
    long lastItemId;

    public UserFeedsLoader() {
        this.data = new ArrayList<FeedItem2>();
        this.lastLoadTime = 0;
        this.lastItemId = 0;

        this.totalCount = -1;
        this.pendingRequestId = -1;
    }

    /**
     * 多线程返回数据
     */
    void onResponse(int id, RowResponse rowResponse) {
        // Answers from cancelled or superseded tasks are dropped.
        if (id != pendingRequestId) {
            return;
        }

        pendingRequestId = -1;
        // An empty page sets the total to the held size; a page with rows sets it one higher. For
        // example, 20 held plus 10 new gives 31 against 30 held, so more are reported. A later
        // empty page gives 30, which ends paging. A null response leaves the total unchanged.
        if (null != rowResponse) {
            if (null == rowResponse.rows || rowResponse.rows.length == 0)
                totalCount = data.size();
            else
                totalCount = data.size() + rowResponse.rows.length + 1;
        }

        FeedItem2[] feedItem2s = rowResponse == null ? null : rowResponse.rows;
        // An empty page keeps the previous cursor.
        if (null != feedItem2s && feedItem2s.length > 0)
            lastItemId = feedItem2s[feedItem2s.length - 1].id;
        if (null != feedItem2s) {
            for (FeedItem2 feedItem : feedItem2s)
                data.add(feedItem);
        }
        // Index 0 is the first row received since the last clear, and its id is saved as the max
        // id.
        if (!data.isEmpty()) { // 设置maxId
            AppPrefs.setFeedsMaxId(AppContext.getContext(), data.get(0).id);
        }

        lastLoadTime = System.currentTimeMillis();
    }

    /**
     * 加载数据
     */
    final void ensureLoaded(Context context) {
        if (pendingRequestId < 0)
            pendingRequestId = fetchFromNetwork(context);
    }

    /**
     * 启动一个多线程加载
     */
    @Override
    public int fetchFromNetwork(Context context) {
        // There is no end check here; callers use hasMoreUserFeeds to decide whether to load.
        return UserFeedsCache.startUserFeedsTask(context, lastItemId);
    }

    /**
     * 是否没有更多数据
     */
    @Override
    public boolean isEmpty() {
        // True only before the first non-null answer or after clear().
        return totalCount < 0;
    }

    /**
     * 清空数据
     */
    @Override
    public void clear() {
        pendingRequestId = -1;

        data.clear();
        // The cursor returns to 0, so the next request starts from the beginning.
        lastItemId = 0;
        totalCount = -1;
    }

    /**
     * 获取数据总数
     */
    int getTotalCount() {
        return totalCount;
    }
}
