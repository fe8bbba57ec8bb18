/*
 * Starts one carousel step: it slides avatarGroup left by one avatar width plus spacing over two
 * seconds. The end position is kept, and TagFeedsAnimationListener handles the finish.
 */
package com.sysato.kankan.view.detail;

import android.view.animation.TranslateAnimation;

class TagFeedsStartRunnable implements Runnable {
    final TagUserFeedsView owner;

    TagFeedsStartRunnable(TagUserFeedsView view) {
        owner = view;
    }

    @Override
    public void run() {
        owner.translateAnim = new TranslateAnimation(0, -(owner.avatarWidth + owner.spacing), 0, 0);
        // fillAfter holds the shifted position until the listener clears the animation, so the
        // group does not jump back first.
        owner.translateAnim.setFillAfter(true);
        TagFeedsAnimationListener listener = new TagFeedsAnimationListener(owner, owner.avatarGroup);
        owner.translateAnim.setAnimationListener(listener);
        owner.translateAnim.setDuration(2000L);

        owner.avatarGroup.startAnimation(owner.translateAnim);
    }
}
