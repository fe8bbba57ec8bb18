/*
 * Fetches another user's profile through KankanApi. It reports the outcome as a
 * get_other_user_profile broadcast carrying the task id, a success flag and the user id.
 */
package com.sysato.kankan.helper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.sysato.kankan.api2.KankanApi;
import com.sysato.kankan.api2.exception.ApiException;
import com.sysato.kankan.model.ProfileModel;
import com.bravovio.task.Task;

import java.io.IOException;

class GetOtherUserProfileTask extends Task {

    private String userId;

    public GetOtherUserProfileTask(Context context, String userId) {
        super(context);
        this.userId = userId;
    }

    @Override
    protected void work() {
        ProfileModel result = null;
        // If the call throws ApiException or IOException, result stays null, and the broadcast
        // still goes out with success false.
        try {
            result = KankanApi.getInstance().getProfile(userId);
        } catch (ApiException | IOException e) {
        }

        Intent intent = new Intent("com.sysato.phone.intent.action.get_other_user_profile");
        Bundle extras = new Bundle();
        extras.putInt("task_id", mTaskId);
        extras.putBoolean("success", result != null && result.isSuccess());
        extras.putString("user_id", userId);
        // The user object is attached whenever it is present, even when isSuccess() is false, so
        // receivers should check the success extra first.
        if (result != null && result.user != null) {
            extras.putParcelable("service_result", result.user);
        }
        intent.putExtras(extras);

        mContext.sendBroadcast(intent);
    }
}
