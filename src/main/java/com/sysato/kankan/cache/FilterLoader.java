/*
 * Gives the inherited cache logic its fetch step by starting the filter task for this loader's
 * CacheKey through FilterCache.
 */
package com.sysato.kankan.cache;

import android.content.Context;

import com.sysato.kankan.model.FilterItem;

class FilterLoader extends BaseCache<FilterItem[][]> {
    CacheKey filterKey;

    FilterLoader(CacheKey key) {
        this.filterKey = key;
    }

    @Override
    public int fetchFromNetwork(Context context) {
        return FilterCache.startFilterTask(context, filterKey);
    }
}
