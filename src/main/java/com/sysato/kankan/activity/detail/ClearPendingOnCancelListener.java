/*
 * On dialog cancel, drops the activity's pendingVideo, so a later get_video_info broadcast no
 * longer matches VideoDetailReceiver's related-video branch.
 */
package com.sysato.kankan.activity.detail;

import android.content.DialogInterface;

class ClearPendingOnCancelListener implements DialogInterface.OnCancelListener {
    final VideoDetailActivity activity;

    ClearPendingOnCancelListener(VideoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.pendingVideo = null;
    }
}
