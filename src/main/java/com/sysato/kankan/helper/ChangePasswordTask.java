/*
 * Sends a new password to the API on a background task and broadcasts whether the server accepted
 * it. The broadcast is tagged with the task id so a listener can match it to its request.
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

class ChangePasswordTask extends Task {

    private String newPassword;

    public ChangePasswordTask(Context context, String newPassword) {
        super(context);
        this.newPassword = newPassword;
    }

    @Override
    public void work() {
        ProfileModel result = null;
        // Either caught exception leaves result null, which becomes success false.
        try {
            result = KankanApi.getInstance().changePassword(newPassword);
        } catch (ApiException e) {
        } catch (IOException e1) {
        }
        // This broadcast carries only the task id and the success flag, with no server message.
        Intent intent = new Intent("com.sysato.phone.intent.action.change_password");
        Bundle bundle = new Bundle();
        bundle.putInt("task_id", mTaskId);
        bundle.putBoolean("success", result != null && result.isSuccess());
        intent.putExtras(bundle);
        mContext.sendBroadcast(intent);
    }

}
