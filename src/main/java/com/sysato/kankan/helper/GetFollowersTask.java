/*
 * Fetches one page of a user's followers, records it in ListCacheManager under that user and this
 * task's id, then notifies the optional callback. Nothing is broadcast: results reach callers only
 * through the cache and the DataCallback.
 */
package com.sysato.kankan.helper;

import android.content.Context;

import com.sysato.kankan.api2.KankanApi;
import com.sysato.kankan.cache.ListCacheManager;
import com.sysato.kankan.model.VideoListResult;
import com.bravovio.task.Task;

public class GetFollowersTask extends Task {

    private String userId;
    private int page;
    private DataCallback callback;

    public GetFollowersTask(Context context, String userId, int page, DataCallback callback) {
        mContext = context;
        this.userId = userId;
        this.page = page;
        this.callback = callback;
    }

    @Override
    protected void work() {
        VideoListResult result = null;
        try {
            result = KankanApi.getInstance().getFollowers(userId, page);
        } catch (Exception e) {
        }
        // On failure, the pending request for this user and task is cancelled in the cache
        // instead.
        if (result != null && result.isSuccess()) {
            ListCacheManager.onResponse(userId, mTaskId, result);
        } else {
            ListCacheManager.cancelRequest(userId, mTaskId);
        }
        // A null callback is allowed. A successful page goes to onSuccess; any failure goes only
        // to onFinish, with no data.
        if (callback != null) {
            if (result != null && result.isSuccess()) {
                callback.onSuccess(result);
            } else {
                callback.onFinish();
            }
        }
    }
}
