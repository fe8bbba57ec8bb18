/*
 * Loads video news for one user id, feeds the result to UserFeedsCache by this task's id and
 * broadcasts completion with the same id.
 */
package com.sysato.kankan.helper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.sysato.kankan.api2.KankanApi;
import com.sysato.kankan.api2.exception.ApiException;
import com.sysato.kankan.cache.UserFeedsCache;
import com.sysato.kankan.model.RowResponse;
import com.bravovio.task.Task;

public class GetUserFeedsTask extends Task {

    /**
     * Kept as a long and passed to getVideoNews unchanged.
     */
    private long userId;

    public GetUserFeedsTask(Context context, long userId) {
        super(context);
        this.userId = userId;
    }

    @Override
    public void work() {
        RowResponse result = null;
        try {
            result = KankanApi.getInstance().getVideoNews(userId);
        } catch (ApiException e) {
        }

        // A thrown ApiException or an unsuccessful reply calls requestPage with the task id
        // instead of storing a response. Either way the cache is updated before the broadcast is
        // sent.
        if (result != null && result.isSuccess()) {
            UserFeedsCache.setUserFeedsResponse(mTaskId, result);
        } else {
            UserFeedsCache.requestPage(mTaskId);
        }

        Intent intent = new Intent("com.sysato.phone.intent.action.get_user_feeds_finish");
        Bundle bundle = new Bundle();
        bundle.putInt("task_id", mTaskId);
        bundle.putBoolean("success", result != null && result.isSuccess());
        intent.putExtras(bundle);
        mContext.sendBroadcast(intent);
    }

}
