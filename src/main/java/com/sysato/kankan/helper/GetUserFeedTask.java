/*
 * Loads one page of a user's feed through KankanApi. A successful page is handed to UserFeedCache;
 * otherwise the cache is asked to request the page. The outcome is then broadcast as a
 * get_user_feed intent.
 */
package com.sysato.kankan.helper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.sysato.kankan.api2.KankanApi;
import com.sysato.kankan.api2.exception.ApiException;
import com.sysato.kankan.model.FeedPage;
import com.sysato.kankan.cache.UserFeedCache;
import com.bravovio.task.Task;

class GetUserFeedTask extends Task {
    private String userId;
    private int page;

    public GetUserFeedTask(Context mContext, String userId, int page) {
        this.userId = userId;
        this.page = page;
        this.mContext = mContext;
    }

    @Override
    protected void work() {
        FeedPage result = null;
        try {
            // Only ApiException is caught here; when it is thrown, result stays null and the else
            // branch below runs.
            result = KankanApi.getInstance().getFeedsList(userId, page);
        } catch (ApiException e) {
        }

        if (result != null && result.isSuccess()) {
            UserFeedCache.handleResponse(userId, mTaskId, result);
        } else {
            UserFeedCache.requestPage(userId, mTaskId);
        }
        Intent intent = new Intent("com.sysato.phone.intent.action.get_user_feed");
        Bundle extras = new Bundle();
        extras.putBoolean("success", result != null && result.isSuccess());
        // The page is attached even when it is null or unsuccessful, so receivers must check the
        // success flag before reading it.
        extras.putParcelable("get_user_feed", result);
        extras.putString("user_id", userId);
        intent.putExtras(extras);

        mContext.sendBroadcast(intent);
    }
}
