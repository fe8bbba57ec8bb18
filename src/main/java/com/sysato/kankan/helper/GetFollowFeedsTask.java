/*
 * Loads one page of the followed-users feed and passes it to FollowFeedCache, keyed by the
 * signed-in user id and this task's id. It then broadcasts completion. The cache is updated before
 * the broadcast, so a receiver reacting to it sees the cache already handled.
 */
package com.sysato.kankan.helper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.sysato.kankan.AppPrefs;
import com.sysato.kankan.api2.KankanApi;
import com.sysato.kankan.api2.exception.ApiException;
import com.sysato.kankan.cache.FollowFeedCache;
import com.sysato.kankan.model.FeedPage;
import com.bravovio.task.Task;

public class GetFollowFeedsTask extends Task {

    private int page;

    public GetFollowFeedsTask(Context context, int page) {
        mContext = context;
        this.page = page;
    }

    @Override
    protected void work() {
        FeedPage result = null;
        try {
            result = KankanApi.getInstance().getFeeds(page);
        } catch (ApiException e) {
        }
        // Success needs a non-null page whose isSuccess() is true. A failed reply or a thrown
        // ApiException calls requestPage with the same user and task ids instead.
        if (result != null && result.isSuccess()) {
            FollowFeedCache.handleResponse(AppPrefs.getUserId(mContext), mTaskId, result);
        } else {
            FollowFeedCache.requestPage(AppPrefs.getUserId(mContext), mTaskId);
        }
        Intent intent = new Intent("com.sysato.phone.intent.action.get_follow_feeds_finish");
        Bundle bundle = new Bundle();
        bundle.putInt("task_id", mTaskId);
        bundle.putBoolean("success", result != null && result.isSuccess());
        intent.putExtras(bundle);
        mContext.sendBroadcast(intent);
    }
}
