/*
 * Completes one step of the avatar carousel. When the slide on avatarGroup finishes, it advances
 * startIndex and rotateCount and picks the next avatar. It then re-measures, calls rotateNext and
 * refreshes the layout.
 */
package com.sysato.kankan.view.detail;

import android.view.View;
import android.view.animation.Animation;

class TagFeedsAnimationListener implements Animation.AnimationListener {
    final TagUserFeedsView owner;
    private View animatedView;

    public TagFeedsAnimationListener(TagUserFeedsView view, View v) {
        owner = view;
        this.animatedView = v;

    }

    @Override
    public void onAnimationEnd(Animation arg0) {
        // avatar sliding animation ends

        if (animatedView.equals(owner.avatarGroup)) {
            // Detaching the animation ends the fillAfter hold before the layout is refreshed.
            owner.avatarGroup.setAnimation(null);
            // startIndex wraps to 0 after the last user: with userCount 3 it runs 0, 1, 2, 0.
            owner.startIndex = (owner.startIndex == owner.userCount - 1 ? 0 : ++owner.startIndex);
            owner.nextAvatar = owner.avatars[owner.rotateCount];
            // rotateCount cycles 0 to 4, so avatars needs at least five entries.
            owner.rotateCount = (owner.rotateCount + 1) % 5;
            owner.avatarGroup.animating = true;
            owner.avatarGroup.measureContent();
            owner.rotateNext();
            owner.avatarGroup.refreshLayout();
        }
    }

    @Override
    public void onAnimationRepeat(Animation arg0) {

    }

    @Override
    public void onAnimationStart(Animation arg0) {
    }

}
