/*
 * Runs one frame of the tag input background opening. Each run widens owner.middleWidth by
 * stepSize, clamped at targetX, redraws, and posts owner.hideRunnable after 10 ms. The run that
 * finds the width at targetX redraws, reports onEditStart and stops.
 */
package com.sysato.kankan.view.detail;

class TagAddShowRunnable implements Runnable {
    final TagAddBackgroundAnimation owner;

    TagAddShowRunnable(TagAddBackgroundAnimation view) {
        owner = view;
    }

    @Override
    public void run() {
        if (owner.middleWidth >= owner.targetX) {
            owner.invalidate();
            owner.animListener.onEditStart();
            owner.removeCallbacks(owner.hideRunnable);
            return;
        } else {
            owner.middleWidth += owner.stepSize;
            // Clamping keeps the width from overshooting: stepping 90 from 250 toward 300 stops at
            // 300.
            if (owner.middleWidth >= owner.targetX) {
                owner.middleWidth = owner.targetX;
            }
            owner.invalidate();
            owner.removeCallbacks(owner.hideRunnable);
            owner.postDelayed(owner.hideRunnable, 10L);
        }
    }
}
