package com.sysato.kankan.activity.square;

import android.content.DialogInterface;

/**
 * Cancelling the wait for the shaken video: a later answer is kept but not shown, and the next
 * shake counts again.
 */
class DialogCancelListener implements DialogInterface.OnCancelListener {
    final ShakeActivity activity;

    DialogCancelListener(ShakeActivity instance) {
        activity = instance;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.sensorRegistered = false;
        activity.shaking = false;
    }
}
