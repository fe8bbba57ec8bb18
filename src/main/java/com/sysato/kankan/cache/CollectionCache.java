package com.sysato.kankan.cache;

import android.content.Context;

import com.sysato.kankan.model.Clip;

class CollectionCache extends BaseCache<Clip> {
    int collectionId;

    CollectionCache() {
    }

    @Override
    public int fetchFromNetwork(Context context) {
        return CollectionCacheManager.startRequest(context, this.collectionId);
    }
}
