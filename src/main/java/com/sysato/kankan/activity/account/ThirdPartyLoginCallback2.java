package com.sysato.kankan.activity.account;

import android.text.TextUtils;

import com.sysato.kankan.util.AccountUtils;
import com.bravovio.thirdparty.LoginErrorCallback;

class ThirdPartyLoginCallback2 implements LoginErrorCallback {
    final AccountUnLoginActivity activity;

    ThirdPartyLoginCallback2(AccountUnLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoginError(int type, String msg) {
        // Errors with a null or empty message are never reported.
        if (!TextUtils.isEmpty(msg)) {
            AccountUtils.reportLoginError(activity, type,msg);
        }
    }
}
