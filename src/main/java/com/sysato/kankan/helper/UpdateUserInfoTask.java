/*
 * Sends a new nickname, sex, age and signature through KankanApi's updateProfile. It then
 * broadcasts an update_user_info intent with the task id and a success flag.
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

class UpdateUserInfoTask extends Task {

    private String nickName;
    private int age;
    private String signature;
    private int sex;

    /**
     * The parameter order is nickname, sex, age, signature, which differs from the field order, so
     * call sites must follow this signature.
     */
    public UpdateUserInfoTask(Context context, String nickName, int sex, int age, String signature) {
        super(context);
        this.nickName = nickName;
        this.sex=sex;
        this.age = age;
        this.signature = signature;
    }

    @Override
    public void work() {
        ProfileModel result = null;
        try {
            result = KankanApi.getInstance().updateProfile(nickName, sex,age, signature);
        } catch (ApiException | IOException e) {
        }

        Intent intent = new Intent("com.sysato.phone.intent.action.update_user_info");
        Bundle extras = new Bundle();
        extras.putInt("task_id", mTaskId);
        // A thrown ApiException or IOException leaves result null, so success is false; the
        // returned profile itself is not passed on.
        extras.putBoolean("success", result != null && result.isSuccess());
        intent.putExtras(extras);

        mContext.sendBroadcast(intent);
    }
}
