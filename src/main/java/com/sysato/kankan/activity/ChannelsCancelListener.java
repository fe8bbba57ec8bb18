/*
 * Clears the activity's pending video when the dialog it is attached to is cancelled, so a later
 * video info reply for it is no longer acted on.
 */
package com.sysato.kankan.activity;

import android.content.DialogInterface;

class ChannelsCancelListener implements DialogInterface.OnCancelListener {

    final ChannelsActivity activity;

    ChannelsCancelListener(final ChannelsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.pendingVideo = null;
    }

}
