/*
 * Mirror of the expand frame: each run turns both angles back by 4.5 degrees, fades addPaint out
 * and cancelPaint in, redraws, and posts owner.showRunnable after 25 ms. This repeats until
 * rotation reaches -45; ten steps from 0 get there, with alpha dropping by 260 and clamping at 0.
 */
package com.sysato.kankan.view.detail;

class PlusDeleteShrinkRunnable implements Runnable {
    final PlusDeleteAnimation owner;

    PlusDeleteShrinkRunnable(PlusDeleteAnimation view) {
        owner = view;
    }

    @Override
    public void run() {
        // Once rotation reaches -45, this run fixes the final state and cancels the pending
        // showRunnable instead of posting again.
        if (owner.rotation <= -45) {
            owner.addPaint.setAlpha(0);
            owner.cancelPaint.setAlpha(255);
            owner.rotation = -45;
            owner.fixedAngle = 0;
            owner.removeCallbacks(owner.showRunnable);
            owner.invalidate();
        } else {
            owner.rotation -= 45.0f / 10;
            owner.fixedAngle -= 45.0f / 10;
            owner.alpha -= 26;
            if (owner.alpha < 0) {
                owner.alpha = 0;
            }
            owner.addPaint.setAlpha(owner.alpha);
            owner.cancelPaint.setAlpha(255 - owner.alpha);

            owner.invalidate();
            owner.removeCallbacks(owner.showRunnable);
            owner.postDelayed(owner.showRunnable, 25L);
        }
    }
}
