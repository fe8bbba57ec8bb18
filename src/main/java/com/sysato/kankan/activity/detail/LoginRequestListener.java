/*
 * Confirm/cancel callback for a login prompt. Confirming opens LoginActivity for a result under
 * request code 18, through the activity's animated start helper. Cancelling does nothing.
 */
package com.sysato.kankan.activity.detail;

import com.sysato.kankan.activity.account.LoginActivity;
import com.sysato.kankan.dialog.ConfirmCancelListener;

class LoginRequestListener implements ConfirmCancelListener {
    final VideoDetailActivity activity;

    LoginRequestListener(VideoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.startActivityForResultWithAnim(activity, LoginActivity.class, 18);
    }

    @Override
    public void onCancel() {

    }
}
