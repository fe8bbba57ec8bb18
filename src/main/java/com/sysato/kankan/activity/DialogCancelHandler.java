/*
 * Handles cancellation of the activity's tracked dialog: it clears that dialog and the static
 * pendingDialogId, forwards the cancel once to cancelListener, then drops that listener.
 */
package com.sysato.kankan.activity;

import android.content.DialogInterface;

class DialogCancelHandler implements DialogInterface.OnCancelListener {
    final BaseActivity activity;

    DialogCancelHandler(BaseActivity _activity) {
        activity = _activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Cancels from any other dialog are ignored. The dialog field is cleared before
        // forwarding, so the forwarded listener already sees no current dialog.
        if (activity.dialog == dialog) {
            activity.dialog = null;
            BaseActivity.pendingDialogId = -1;
            if (activity.cancelListener != null) {
                activity.cancelListener.onCancel(dialog);
            }
            activity.cancelListener = null;
        }
    }
}
