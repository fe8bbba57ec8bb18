/*
 * Follows one user through the API and broadcasts the outcome together with that user's id, so a
 * receiver can tell which user the result belongs to.
 */
package com.sysato.kankan.helper;

import android.content.Context;
import android.content.Intent;

import com.sysato.kankan.api2.KankanApi;
import com.sysato.kankan.model.EmptyData;
import com.bravovio.task.Task;

class FollowOneUserTask extends Task {

    private String userId;

    public FollowOneUserTask(Context context, String userId) {
        mContext = context;
        this.userId = userId;
    }

    @Override
    protected void work() {
        EmptyData result = null;
        // Every exception, runtime ones included, is caught and leaves result null, which is
        // reported as success false.
        try {
            result = KankanApi.getInstance().followUser(userId);
        } catch (Exception e) {
        }
        Intent intent = new Intent("com.sysato.phone.intent.action.follow_one_user");
        intent.putExtra("success", result != null && result.status.equals("success"));
        intent.putExtra("user_id", userId);
        mContext.sendBroadcast(intent);
    }

}
