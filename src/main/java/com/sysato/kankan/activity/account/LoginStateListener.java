package com.sysato.kankan.activity.account;

import com.sysato.kankan.dialog.ConfirmCancelListener;
import com.sysato.kankan.helper.UserSession;

/**
 * Confirm makes the user public and cancel makes the user private. Both write through
 * UserSession.setFeedsPublic.
 */
class LoginStateListener implements ConfirmCancelListener {
    final AccountLoginActivity activity;

    LoginStateListener(AccountLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        UserSession.setFeedsPublic(activity, true);
    }

    @Override
    public void onCancel() {
        UserSession.setFeedsPublic(activity, false);
    }
}
