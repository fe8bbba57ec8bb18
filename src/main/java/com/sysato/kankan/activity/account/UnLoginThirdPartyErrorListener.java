/*
 * Forwards third-party login failures on AccountUnLoginActivity to UserSession.reportLoginError,
 * with the provider type and the message.
 */
package com.sysato.kankan.activity.account;

import android.text.TextUtils;

import com.sysato.kankan.helper.UserSession;
import com.bravovio.thirdparty.ThirdPartyCallback;

class UnLoginThirdPartyErrorListener implements ThirdPartyCallback {
    final AccountUnLoginActivity activity;

    UnLoginThirdPartyErrorListener(AccountUnLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int type, String msg) {
        // Errors with a null or empty message are never reported.
        if (!TextUtils.isEmpty(msg)) {
            UserSession.reportLoginError(activity, type,msg);
        }
    }
}
