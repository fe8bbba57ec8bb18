/*
 * Cancelling the dialog it is attached to sets the activity's currentUrl to null and has no other
 * effect.
 */
package com.sysato.kankan.activity;

import android.content.DialogInterface;

class PendingCancelListener implements DialogInterface.OnCancelListener {
    final BaseActivity activity;

    PendingCancelListener(BaseActivity _activity) {
        activity = _activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.currentUrl = null;
    }
}
