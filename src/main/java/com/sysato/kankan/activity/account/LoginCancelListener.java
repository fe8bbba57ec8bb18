/*
 * Clears the activity's loginInProgress flag when the login dialog is cancelled. After that,
 * LoginResultReceiver ignores a late result for the normal login.
 */
package com.sysato.kankan.activity.account;

import android.content.DialogInterface;

class LoginCancelListener implements DialogInterface.OnCancelListener {
    final AccountUnLoginActivity activity;

    LoginCancelListener(AccountUnLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.loginInProgress = false;
    }
}
