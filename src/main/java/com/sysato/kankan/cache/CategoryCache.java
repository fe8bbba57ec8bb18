package com.sysato.kankan.cache;

import android.content.Context;

import com.sysato.kankan.model.Season;

class CategoryCache extends BaseCache<Season> {
    CategoryCache() {
    }

    @Override
    public int fetchFromNetwork(Context context) {
        return CategoryCacheManager.startRequest(context);
    }
}
