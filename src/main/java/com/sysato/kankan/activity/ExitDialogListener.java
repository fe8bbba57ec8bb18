package com.sysato.kankan.activity;

import com.sysato.kankan.Kankan;
import com.sysato.kankan.dialog.ConfirmCancelListener;

/**
 * Answers the exit dialog: confirm closes every screen of the app, cancel stays.
 */
class ExitDialogListener implements ConfirmCancelListener {

    final BaseActivity2 activity;

    ExitDialogListener(BaseActivity2 a) {
        activity = a;
    }

    @Override
    public void onConfirm() {
        activity.exitRequested = true;
        activity.finishOtherActivities(activity);
        Kankan.finishActivity(activity);
    }

    @Override
    public void onCancel() {
    }
}
