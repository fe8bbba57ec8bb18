/*
 * Runs one frame of the plus/cancel icon animation toward rotation 0. Each run turns both angles
 * by 4.5 degrees, fades addPaint in and cancelPaint out, redraws, and posts owner.hideRunnable 20
 * ms later. From the -45 the shrink run leaves, ten steps reach 0 and alpha climbs by 260, clamped
 * to 255.
 */
package com.sysato.kankan.view.detail;

class PlusDeleteExpandRunnable implements Runnable {
    final PlusDeleteAnimation owner;

    PlusDeleteExpandRunnable(PlusDeleteAnimation view) {
        owner = view;
    }

    @Override
    public void run() {
        // Once rotation reaches 0, this run fixes the final state and cancels pending frames
        // instead of posting again.
        if (owner.rotation >= 0) {
            owner.addPaint.setAlpha(255);
            owner.cancelPaint.setAlpha(0);
            owner.rotation = 0;
            owner.fixedAngle = 45;
            owner.removeCallbacks(owner.hideRunnable);

            owner.invalidate();
        } else {
            owner.rotation += 45.0f / 10;
            owner.fixedAngle += 45.0f / 10;
            owner.alpha += 26;
            if (owner.alpha > 255) {
                owner.alpha = 255;
            }
            owner.addPaint.setAlpha(owner.alpha);
            owner.cancelPaint.setAlpha(255 - owner.alpha);

            owner.invalidate();
            owner.removeCallbacks(owner.hideRunnable);
            owner.postDelayed(owner.hideRunnable, 20L);
        }
    }
}
