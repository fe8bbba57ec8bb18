package com.sysato.kankan.activity.square;

import android.view.animation.Animation;

/**
 * While the video card slides in, a new answer is not taken. Once it is in, the shown video is
 * used up and the next shake counts.
 */
class SlideAnimationListener implements Animation.AnimationListener {
    final ShakeActivity activity;

    SlideAnimationListener(ShakeActivity instance) {
        activity = instance;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        activity.animating = true;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.animating = false;
        activity.dataLoaded = false;
        activity.shaking = false;
    }
}
