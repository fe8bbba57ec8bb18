/*
 * Signs in with account, password and an optional captcha, then broadcasts the outcome to this
 * app's package with the task id, success flag, access token and server message. This task does
 * not save the token itself; the token leaves it only inside the broadcast.
 */
package com.sysato.kankan.helper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.sysato.kankan.api2.KankanApi;
import com.sysato.kankan.api2.exception.ApiException;
import com.sysato.kankan.model.LoginModel;
import com.bravovio.task.Task;

import java.io.IOException;

class LoginTask extends Task {

    private String account;
    private String password;
    private String captcha;

    /**
     * authCode may be null; the three-argument UserSession.login passes null here.
     */
    LoginTask(Context context, String account, String password, String authCode) {
        super(context);
        this.account = account;
        this.password = password;
        this.captcha = authCode;
    }

    @Override
    public void work() {
        LoginModel result = null;
        try {
            result = KankanApi.getInstance().login(account, password, captcha);
        } catch (ApiException e) {
        } catch (IOException e) {
        }
        Intent intent = new Intent("com.sysato.phone.intent.action.login");
        intent.setPackage(mContext.getPackageName());
        Bundle bundle = new Bundle();
        bundle.putInt("task_id", mTaskId);
        // With a null result, caused by a caught exception, only success false is set. The
        // access_token and message_result extras are absent rather than null.
        if (result != null) {
            bundle.putBoolean("success", result.isSuccess());
            bundle.putString("access_token", result.accessToken);
            bundle.putString("message_result", result.message);
        } else {
            bundle.putBoolean("success", false);
        }
        intent.putExtras(bundle);
        mContext.sendBroadcast(intent);
    }
}
