/*
 * When its dialog is cancelled, it clears the activity's currentUrl to null; nothing else is done.
 */
package com.sysato.kankan.activity;

import android.content.DialogInterface;

class LoadingCancelListener implements DialogInterface.OnCancelListener {
    final BaseActivity activity;

    LoadingCancelListener(BaseActivity _activity) {
        activity = _activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.currentUrl = null;
    }
}
