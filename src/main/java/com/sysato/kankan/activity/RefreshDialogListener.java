/*
 * Pressing the dialog's big button turns off the stored new-version notification setting for this
 * activity.
 */
package com.sysato.kankan.activity;

import com.sysato.kankan.AppPrefs;
import com.sysato.kankan.dialog.OnBigButtonListener;

class RefreshDialogListener implements OnBigButtonListener {

    final BaseActivity2 activity;

    RefreshDialogListener(BaseActivity2 a) {
        activity = a;
    }

    @Override
    public void onBigButtonClick() {
        AppPrefs.setNotifyNewVersion(activity, false);
    }
}
