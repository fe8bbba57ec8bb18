/*
 * Loads the latest home page video collection and stores it in RecommendUserCache under the fixed
 * key "key" and this task's id. It then broadcasts whether any items came back.
 */
package com.sysato.kankan.helper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.sysato.kankan.api2.KankanApi;
import com.sysato.kankan.api2.exception.ApiException;
import com.sysato.kankan.cache.RecommendUserCache;
import com.sysato.kankan.model.Clip;
import com.bravovio.task.Task;

public class GetRecommendUsersTask extends Task {

    public GetRecommendUsersTask(Context context) {
        super(context);
    }

    @Override
    public void work() {
        Clip result = null;
        try {
            result = KankanApi.getInstance().getLatestHomePageVideoCollection();
        } catch (ApiException e) {
        }
        // Caching needs only a non-null items array, but the broadcast's success flag also needs
        // at least one item. An empty array is therefore cached yet reported as success false.
        if (result != null && result.items != null) {
            RecommendUserCache.handleResponse("key", mTaskId, result);
        } else {
            RecommendUserCache.requestPage("key", mTaskId);
        }
        Intent intent = new Intent("com.sysato.phone.intent.action.get_recommend_user");
        Bundle bundle = new Bundle();
        bundle.putInt("task_id", mTaskId);
        bundle.putBoolean("success", result != null && result.items != null && result.items.length > 0);
        intent.putExtras(bundle);
        mContext.sendBroadcast(intent);
    }

}
