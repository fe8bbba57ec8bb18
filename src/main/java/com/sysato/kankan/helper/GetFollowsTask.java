/*
 * Fetches one page of the users a given user follows, reports it to FollowCacheManager under that
 * user and this task's id, then notifies the optional callback. Nothing is broadcast: the cache
 * and the DataCallback are the only outputs.
 */
package com.sysato.kankan.helper;

import android.content.Context;

import com.sysato.kankan.api2.KankanApi;
import com.sysato.kankan.cache.FollowCacheManager;
import com.sysato.kankan.model.VideoListResult;
import com.bravovio.task.Task;

public class GetFollowsTask extends Task {

    private String userId;
    private int page;
    private DataCallback callback;

    public GetFollowsTask(Context context, String userId, int page, DataCallback callback) {
        mContext = context;
        this.userId = userId;
        this.page = page;
        this.callback = callback;
    }

    @Override
    protected void work() {
        VideoListResult result = null;
        try {
            result = KankanApi.getInstance().getFollows(userId, page);
        } catch (Exception e) {
        }
        // A failed reply or any exception cancels the load for this user and task in the cache,
        // instead of notifying a page.
        if (result != null && result.isSuccess()) {
            FollowCacheManager.notifyPage(userId, mTaskId, result);
        } else {
            FollowCacheManager.cancelLoad(userId, mTaskId);
        }
        // A null callback is allowed. Success calls onSuccess with the page; failure calls only
        // onFinish.
        if (callback != null) {
            if (result != null && result.isSuccess()) {
                callback.onSuccess(result);
            } else {
                callback.onFinish();
            }
        }
    }
}
