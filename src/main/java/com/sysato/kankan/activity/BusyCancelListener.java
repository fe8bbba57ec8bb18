/*
 * When the dialog it is attached to is cancelled, it resets the activity's mobileNoticeShown flag
 * to false and does nothing else with the dialog.
 */
package com.sysato.kankan.activity;

import android.content.DialogInterface;

class BusyCancelListener implements DialogInterface.OnCancelListener {
    final BaseActivity activity;

    BusyCancelListener(BaseActivity _activity) {
        activity = _activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.mobileNoticeShown = false;
    }
}
