/*
 * Applies the result of the shake-video broadcast to the ShakeActivity's flags and views. A
 * successful result that arrives while no animation runs stores the parcelled VideoInfo and shows
 * it only when the sensor flag is set. Every other outcome clears the flags and shows the
 * no-network view.
 */
package com.sysato.kankan.activity.square;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.sysato.kankan.model.VideoInfo;

class ShakeVideoReceiver extends BroadcastReceiver {
    final ShakeActivity activity;

    ShakeVideoReceiver(ShakeActivity activity0) {
        super();
        activity = activity0;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("com.sysato.phone.intent.action.get_shake_video")) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                boolean successed = bundle.getBoolean("success");
                // The single & evaluates both operands, and the success path runs only when both
                // are met.
                if (!activity.animating & successed) {
                    activity.hideLoading();
                    activity.videoInfo = (VideoInfo) bundle.getParcelable("video_info");
                    if (activity.videoInfo != null) {
                        activity.dataLoaded = true;
                        activity.animating = false;
                        // The video is shown once, because sensorRegistered is cleared right after
                        // showVideo.
                        if (activity.sensorRegistered) {
                            activity.showVideo();
                            activity.sensorRegistered = false;
                        }
                    } else {
                        activity.showNoNetwork();
                    }
                    // Returning here skips the reset below, so a missing video_info shows the
                    // no-network view but leaves the flags unchanged.
                    return;
                }
            }
            // This point is reached on a missing bundle, a failed result, or a result that arrives
            // while animating.
            activity.animating = false;
            activity.dataLoaded = false;
            activity.sensorRegistered = false;
            activity.hideLoading();
            activity.showNoNetwork();
        }
    }
}
