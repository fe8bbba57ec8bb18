/*
 * Signs in with a third-party account, saves the returned token through UserSession when the
 * server reports success, and broadcasts the outcome to this app's package. The broadcast carries
 * the task id, success flag, server message, provider type and token, and is sent whether or not
 * the call threw.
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

class LoginThirdPartyTask extends Task {

    int type;
    String openId;
    String token;
    String nickname;
    String extra;

    public LoginThirdPartyTask(Context context, int type, String openId, String accessToken, String nickName,
            String openExt) {
        super(context);
        this.type = type;
        this.openId = openId;
        this.token = accessToken;
        this.nickname = nickName;
        this.extra = openExt;
    }

    @Override
    protected void work() {
        String accessToken = null;
        LoginModel result = null;
        try {
            result = KankanApi.getInstance().loginWithThirdParty(type, openId, nickname, null, extra);
            accessToken = result.accessToken;
            // The token is saved before the broadcast, so a receiver reacting to success can
            // already read it through UserSession.getToken.
            if (result.isSuccess()) {
                UserSession.saveToken(mContext, result.accessToken);
            }
        } catch (ApiException e) {
        } catch (IOException e1) {
        }
        Intent intent = new Intent("com.sysato.phone.intent.action.login_by_thirthparty");
        intent.setPackage(mContext.getPackageName());
        Bundle bundle = new Bundle();
        bundle.putInt("task_id", mTaskId);
        bundle.putBoolean("success", result != null && result.isSuccess());
        if (result != null) {
            bundle.putString("message_result", result.message);
        }
        bundle.putInt("type", type);
        // access_token is set even on failure. It holds whatever the reply carried, or null after
        // an exception.
        bundle.putString("access_token", accessToken);
        intent.putExtras(bundle);
        mContext.sendBroadcast(intent);
    }

}
