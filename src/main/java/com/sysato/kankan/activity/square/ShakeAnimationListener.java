/*
 * Animation callback for ShakeActivity that hides the activity's videoInfoView by setting it GONE
 * once the animation finishes; start and repeat events do nothing.
 */
package com.sysato.kankan.activity.square;

import android.view.View;
import android.view.animation.Animation;

class ShakeAnimationListener implements Animation.AnimationListener {
    final ShakeActivity activity;
    
    ShakeAnimationListener(ShakeActivity instance) {
        activity = instance;
    }
    
    @Override
    public void onAnimationStart(Animation animation) {
    }
    
    @Override
    public void onAnimationRepeat(Animation animation) {
    }
    
    @Override
    public void onAnimationEnd(Animation animation) {
        activity.videoInfoView.setVisibility(View.GONE);
    }
}
