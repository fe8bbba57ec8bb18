/*
 * When the flower-sending animation finishes, records the sent flower on the shown person and
 * refreshes the list.
 */
package com.sysato.kankan.activity.detail;

import android.view.animation.Animation;

class FlowerAnimEndListener implements Animation.AnimationListener {
    final PeopleDetailActivity activity;

    FlowerAnimEndListener(PeopleDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.activity.people.flowersCount++;
        // A canSendFlower of 0 makes the header show the sent flower image, because only 1 selects
        // the unsent image.
        this.activity.people.canSendFlower = 0;
        this.activity.adapter.notifyDataSetChanged();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
