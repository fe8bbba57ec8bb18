package com.sysato.kankan.activity.square;

import com.sysato.kankan.view.shake.ShakeCallback;

/**
 * The phone animation is over: a video that already came is shown. While the shake still waits
 * for its answer, ShakeVideoReceiver shows the video when it comes, behind loading dialog 0; after
 * a failed answer nothing waits.
 */
class ShakeViewListener implements ShakeCallback {
    final ShakeActivity activity;

    ShakeViewListener(ShakeActivity instance) {
        activity = instance;
    }

    @Override
    public void onShakeFinished() {
        if (activity.dataLoaded) {
            activity.showVideo();
        } else if (activity.shaking) {
            activity.sensorRegistered = true;
            activity.setPendingDialog(0);
        }
    }
}
