/*
 * Unfollows a user through KankanApi and broadcasts an unfollow_one_user intent with a success
 * flag and the user id.
 */
package com.sysato.kankan.helper;

import android.content.Context;
import android.content.Intent;

import com.sysato.kankan.api2.KankanApi;
import com.sysato.kankan.model.EmptyData;
import com.bravovio.task.Task;

class UnfollowUserTask extends Task {

    private String userId;

    public UnfollowUserTask(Context mContext, String userId) {
        this.mContext=mContext;
        this.userId=userId;
    }

    @Override
    protected void work() {
        EmptyData result = null;
        // Any exception leaves result null, which the success check below treats as failure.
        try {
            result = KankanApi.getInstance().unfollowUser(userId);
        } catch (Exception e) {
        }
        Intent intent = new Intent("com.sysato.phone.intent.action.unfollow_one_user");
        // Success is judged by the status string being equal to "success", not by an isSuccess()
        // call.
        final boolean success = result != null
                && result.status.equals("success");
        intent.putExtra("success", success);
        intent.putExtra("user_id", userId);
        mContext.sendBroadcast(intent);
    }

}
