package com.sysato.kankan.activity.square;

import android.view.View;

/**
 * The title button shakes like the phone does; a shown video card fades out first.
 */
class ShakeButtonClickListener implements View.OnClickListener {
    final ShakeActivity activity;

    ShakeButtonClickListener(ShakeActivity instance) {
        activity = instance;
    }

    @Override
    public void onClick(View v) {
        if (!activity.shaking) {
            activity.shaking = true;
            if (activity.videoInfoView.getVisibility() == View.VISIBLE) {
                activity.videoInfoView.startAnimation(activity.fadeAnimation);
            }
            activity.startShake();
        }
    }
}
