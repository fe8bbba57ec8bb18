package com.sysato.kankan.activity.account;

import com.sysato.kankan.dialog.ConfirmCancelListener;
import com.sysato.kankan.util.AccountUtils;

/**
 * Confirm makes the user public and cancel makes the user private. Both write through
 * AccountUtils.setUserPublic.
 */
class LoginStateListener implements ConfirmCancelListener {
    final AccountLoginActivity activity;

    LoginStateListener(AccountLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        AccountUtils.setUserPublic(activity, true);
    }

    @Override
    public void onCancel() {
        AccountUtils.setUserPublic(activity, false);
    }
}
