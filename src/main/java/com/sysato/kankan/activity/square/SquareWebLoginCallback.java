/*
 * Confirm or cancel callback for a login prompt in SquareWebActivity: confirming calls the static
 * superDismissDialog2 with the activity and the autoLogin flag captured at construction, and
 * cancelling does nothing.
 */
package com.sysato.kankan.activity.square;

import com.sysato.kankan.dialog.ConfirmCancelListener;

class SquareWebLoginCallback implements ConfirmCancelListener {
    final SquareWebActivity activity;
    final boolean autoLogin;
    
    SquareWebLoginCallback(SquareWebActivity instance, boolean autoLogin) {
        activity = instance;
        this.autoLogin = autoLogin;
    }
    
    @Override
    public void onConfirm() {
        SquareWebActivity.superDismissDialog2(activity, autoLogin);
    }
    
    @Override
    public void onCancel() {
    }
}
