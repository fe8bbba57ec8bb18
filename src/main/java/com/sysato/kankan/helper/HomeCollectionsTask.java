/*
 * Loads the list of home-page collections, passes it to HomeCollectionCache and broadcasts
 * get_home_collections_finish with a success flag. A reply list with no replies counts as failure,
 * and failure calls requestPage with the task id instead of onCollectionsResponse.
 */
package com.sysato.kankan.helper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.sysato.kankan.api2.KankanApi;
import com.sysato.kankan.api2.exception.ApiException;
import com.sysato.kankan.model.ReplyList;
import com.sysato.kankan.cache.HomeCollectionCache;
import com.bravovio.task.Task;

class HomeCollectionsTask extends Task {

    public HomeCollectionsTask(Context context) {
        super(context);
    }

    @Override
    public void work() {
        ReplyList result = null;
        try {
            result = KankanApi.getInstance().getHomePageVideoCollections();
            if (result != null) {
                // Empty and null arrays are folded into the null result so the cache and the
                // success flag see one failure case.
                if (result.replies == null || result.replies.length <= 0) {
                    result = null;
                }
            }
        } catch (ApiException e) {
        }

        if (result != null) {
            HomeCollectionCache.onCollectionsResponse(mTaskId, result);
        } else {
            HomeCollectionCache.requestPage(mTaskId);
        }

        Intent intent = new Intent("com.sysato.phone.intent.action.get_home_collections_finish");
        Bundle bundle = new Bundle();
        bundle.putBoolean("success", result != null);
        intent.putExtras(bundle);
        mContext.sendBroadcast(intent);
    }

}
