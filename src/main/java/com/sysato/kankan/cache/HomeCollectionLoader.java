/*
 * Supplies the inherited cache logic with its fetch step, which starts the home collections task
 * through HomeCollectionCache.
 */
package com.sysato.kankan.cache;

import android.content.Context;

import com.sysato.kankan.model.ReplyList;

/**
 * collection缓存管理
 */
class HomeCollectionLoader extends BaseCache<ReplyList> {

    @Override
    public int fetchFromNetwork(Context context) {
        return HomeCollectionCache.startCollectionsTask(context);
    }

}
