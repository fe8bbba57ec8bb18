/*
 * When an animation ends, asks the channels activity to clear the view animation for the tab index
 * given at construction. Start and repeat events do nothing, so one listener can be attached to
 * any animation on that tab's view.
 */
package com.sysato.kankan.activity;

import android.view.animation.Animation;

class AnimationEndListener implements Animation.AnimationListener {
    final ChannelsActivity activity;
    private final int tabIndex;

    public AnimationEndListener(ChannelsActivity activity, int selectedTab) {
        this.activity = activity;
        this.tabIndex = selectedTab;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Clears the finished animation of the view for this display mode.
        activity.clearViewAnim(tabIndex);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
