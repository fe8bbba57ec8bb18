/*
 * Dialog cancel handler that resets the discovery activity's selectedPosition to -1.
 * VideoInfoReceiver reads that value as no video waiting to play.
 */
package com.sysato.kankan.activity;

import android.content.DialogInterface;

class CancelListener implements DialogInterface.OnCancelListener {
    final DiscoveryActivity activity;
    CancelListener(DiscoveryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.selectedPosition = -1;
    }
}
