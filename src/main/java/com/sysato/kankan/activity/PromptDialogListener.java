/*
 * Handles the update prompt. Confirming opens the update page for the current ad config.
 * Cancelling marks exitRequested and finishes the activity when that config forces the update.
 * Both answers clear dialogShowing.
 */
package com.sysato.kankan.activity;

import com.sysato.kankan.AppPrefs;
import com.sysato.kankan.Kankan;
import com.sysato.kankan.dialog.ConfirmCancelListener;
import com.sysato.kankan.helper.UpdateHelper;

class PromptDialogListener implements ConfirmCancelListener {

    final BaseActivity2 activity;

    PromptDialogListener(BaseActivity2 a) {
        activity = a;
    }

    @Override
    public void onConfirm() {
        activity.dialogShowing = false;
        UpdateHelper.openUpdatePage(activity, AppPrefs.adConfig);
    }

    @Override
    public void onCancel() {
        activity.dialogShowing = false;
        if (AppPrefs.adConfig.forceUpdate) {
            activity.exitRequested = true;
            Kankan.finishActivity(activity);
        }
    }
}
