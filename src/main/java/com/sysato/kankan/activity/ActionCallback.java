/*
 * Dialog confirm/cancel listener for a BaseActivity: confirming sets the static
 * AppPrefs.hasPendingUpdate flag, cancelling turns off the network notify preference, and both
 * paths reset the activity's mobileNoticeShown flag to false.
 */
package com.sysato.kankan.activity;

import com.sysato.kankan.AppPrefs;
import com.sysato.kankan.dialog.ConfirmCancelListener;

class ActionCallback implements ConfirmCancelListener {
    final BaseActivity activity;

    ActionCallback(BaseActivity _activity) {
        activity = _activity;
    }

    @Override
    public void onConfirm() {
        AppPrefs.hasPendingUpdate = true;
        activity.mobileNoticeShown = false;
    }

    @Override
    public void onCancel() {
        AppPrefs.setNotifyNetwork(activity, false);
        activity.mobileNoticeShown = false;
    }
}
