/*
 * Loads one home-page video collection by id, feeds it to CollectionCacheManager and broadcasts
 * get_collection_list_finish with the collection id and a success flag. A clip with no items is
 * treated as a failure, like an ApiException.
 */
package com.sysato.kankan.helper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.sysato.kankan.api2.KankanApi;
import com.sysato.kankan.api2.exception.ApiException;
import com.sysato.kankan.model.Clip;
import com.sysato.kankan.cache.CollectionCacheManager;
import com.bravovio.task.Task;

class CollectionListTask extends Task {
    /**
     * Id of the collection to fetch; it keys both cache calls and the collection_id extra, so a
     * broadcast can be matched to its collection.
     */
    private int collectionId;

    public CollectionListTask(Context context, int id) {
        super(context);
        collectionId = id;
    }

    @Override
    public void work() {
        Clip clip = null;
        try {
            clip = KankanApi.getInstance().getHomePageVideoCollection(collectionId);
            if (clip != null) {
                if (clip.items == null || clip.items.length <= 0) {
                    clip = null;
                }
            }
        } catch (ApiException e) {
        }

        if (clip != null) {
            CollectionCacheManager.onResponse(mTaskId, collectionId, clip);
        } else {
            CollectionCacheManager.cancelRequest(mTaskId, collectionId);
        }

        Intent intent = new Intent("com.sysato.phone.intent.action.get_collection_list_finish");
        Bundle b = new Bundle();
        b.putBoolean("success", clip != null);
        b.putInt("collection_id", collectionId);
        intent.putExtras(b);
        mContext.sendBroadcast(intent);
    }

}
