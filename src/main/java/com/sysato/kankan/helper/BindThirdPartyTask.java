/*
 * Binds a third-party account to the signed-in user on a background task and reports the outcome
 * as a broadcast delivered only inside this app's package. The constructor stores the provider
 * type and account details. work() passes type, open id, nickname and extra to the API, then packs
 * the success flag, server message, provider type and returned access token into one Bundle.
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

class BindThirdPartyTask extends Task {

    /**
     * Provider type, sent to the API and echoed back in the broadcast so a receiver can tell which
     * provider finished.
     */
    int type;
    String openId;
    String token;
    String nickname;
    String extra;

    public BindThirdPartyTask(Context context, int type, String openId, String accessToken, String nickName,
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
        LoginModel result = null;
        String accessToken = null;
        // An ApiException or IOException leaves result and accessToken null, which the broadcast
        // reports as success false with no message_result extra.
        try {
            result = KankanApi.getInstance().bindWithThirdParty(type, openId, nickname, null, extra);
            accessToken = result.accessToken;
        } catch (ApiException e) {
        } catch (IOException e1) {
        }
        Intent intent = new Intent("com.sysato.phone.intent.action.bind_with_thirthparty");
        // Restricting the intent to this package keeps the access token in its extras within the
        // app.
        intent.setPackage(mContext.getPackageName());
        Bundle bundle = new Bundle();
        bundle.putInt("task_id", mTaskId);
        bundle.putBoolean("success", result != null && result.isSuccess());
        if (result != null) {
            bundle.putString("message_result", result.message);
        }
        bundle.putInt("type", type);
        bundle.putString("access_token", accessToken);
        intent.putExtras(bundle);
        mContext.sendBroadcast(intent);
    }

}
