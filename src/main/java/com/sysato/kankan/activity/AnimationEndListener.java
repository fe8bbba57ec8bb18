package com.sysato.kankan.activity;

import android.view.animation.Animation;

class AnimationEndListener implements Animation.AnimationListener {
    final ChannelsActivity activity;
    private final int firstIndex;
    private final int secondIndex;
    private final int tabIndex;

    public AnimationEndListener(ChannelsActivity activity, int selectedTab) {
        this.activity = activity;
        // This constructor always sets both indexes to -1, so a negative tab index clears both
        // selections.
        firstIndex = -1;
        secondIndex = -1;
        this.tabIndex = selectedTab;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // A negative tab index resets the two indexes when the animation ends; otherwise that tab
        // is selected.
        if (tabIndex < 0) {
            activity.setFirstIndex(firstIndex);
            activity.setSecondIndex(secondIndex);
        } else {
            activity.selectTab(tabIndex);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
