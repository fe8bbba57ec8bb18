/*
 * Holds one query's search results page by page. onResponse accepts only the pending task's answer
 * and appends its main items to data. It replaces total, the related items and the people extra
 * with the latest answer's values, then advances pageIndex for the next request. isEmpty is driven
 * by total, so it stays true until any answer arrives.
 */
package com.sysato.kankan.cache;

import android.content.Context;

import com.sysato.kankan.model.CategoryInfo2;
import com.sysato.kankan.model.CategoryItem;
import com.sysato.kankan.model.FeedResult;

import java.util.ArrayList;

/**
 * 搜索数据加载类
 */
class SearchLoader extends BaseCache<ArrayList<CategoryInfo2>> {
    String query;
    int pageIndex;
    int total;
    /**
     * Related entries from the latest answer; each answer replaces them rather than merging.
     */
    CategoryInfo2[] items;
    CategoryItem extra;

    SearchLoader(String key) {
        this.query = key;
        this.data = new ArrayList<CategoryInfo2>();
        this.items = null;
        this.extra = null;
        this.lastLoadTime = 0;
        this.pageIndex = 0;
        this.total = -1;
        this.pendingRequestId = -1;
    }

    /**
     * 多线程返回数据加载
     */
    void onResponse(int id, FeedResult data) {
        // Answers from cancelled or superseded tasks are dropped.
        if (id != pendingRequestId)
            return;

        pendingRequestId = -1;

        if (data != null) {
            total = data.totalCount;
            items = data.related;
            extra = data.people;
            // This local array shadows the field, which was just set to the related entries; the
            // local holds the main results that are appended.
            CategoryInfo2[] items = null;
            items = data.items;
            if (items != null)
                for (CategoryInfo2 categoryInfo2 : items)
                    this.data.add(categoryInfo2);
        } else
            total = 0;

        // The index advances even for a null answer; for example, after answers for pages 0 and 1
        // it is 2.
        pageIndex++;

        lastLoadTime = System.currentTimeMillis();
    }

    /**
     * 加载数据
     */
    final void ensureLoaded(Context context) {
        // When fetchFromNetwork returns -1, the slot stays free for a later call.
        if (pendingRequestId < 0)
            pendingRequestId = fetchFromNetwork(context);
    }

    @Override
    public int fetchFromNetwork(Context context) {
        // There is no end-of-results check, so each call asks for the next pageIndex.
        return SearchCache.startSearchTask(context, query, pageIndex);
    }

    @Override
    public boolean isEmpty() {
        // -1 means no answer yet. A null answer sets total to 0, so isEmpty() becomes false.
        return total < 0;
    }

    @Override
    public void clear() {
        pendingRequestId = -1;
        data.clear();
        items = null;
        extra = null;
        pageIndex = 0;
        // Back to -1, so isEmpty() is true again and getSearchCount reports -1.
        total = -1;
    }

    /**
     * 获取数据总数
     */
    int getTotalCount() {
        return total;
    }

    CategoryInfo2[] getItems(){
        return  items;
    }

    CategoryItem getExtra(){
        return  extra;
    }
}
