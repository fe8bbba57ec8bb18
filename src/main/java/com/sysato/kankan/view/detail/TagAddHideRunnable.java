/*
 * Runs one frame of the tag input background closing. Each run narrows owner.middleWidth by
 * stepSize, clamped at startX, redraws, and posts owner.showRunnable after 10 ms. The run that
 * finds the width already at startX redraws, reports onEditEnd and stops.
 */
package com.sysato.kankan.view.detail;

class TagAddHideRunnable implements Runnable {
    final TagAddBackgroundAnimation owner;

    TagAddHideRunnable(TagAddBackgroundAnimation view) {
        owner = view;
    }

    @Override
    public void run() {
        if (owner.middleWidth <= owner.startX) {
            owner.invalidate();
            owner.animListener.onEditEnd();
            owner.removeCallbacks(owner.showRunnable);
            return;
        } else {
            owner.middleWidth -= owner.stepSize;
            // Clamping makes the width land exactly on startX, so the end branch is reached on the
            // next run.
            if (owner.middleWidth <= owner.startX) {
                owner.middleWidth = owner.startX;
            }
            owner.invalidate();
            owner.removeCallbacks(owner.showRunnable);
            owner.postDelayed(owner.showRunnable, 10L);
        }
    }
}
