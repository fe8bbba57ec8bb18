/*
 * Dialog cancel callback that resets a static flag on VideoDetailActivity, so the reset applies to
 * every instance of that activity, not only the one passed in.
 */
package com.sysato.kankan.activity.detail;

import android.content.DialogInterface;

class ClearFlagOnCancelListener implements DialogInterface.OnCancelListener {
    final VideoDetailActivity activity;

    ClearFlagOnCancelListener(VideoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Cancelling the pending dialog clears ratingPending, which DownloadClickListener set.
        VideoDetailActivity.ratingPending = false;
    }
}
