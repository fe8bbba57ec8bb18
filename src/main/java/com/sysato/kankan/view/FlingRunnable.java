/*
 * Advances a cover-flow fling by one step: it computes the seconds elapsed since flingStartTime
 * and ends the fling once flingDuration has passed, otherwise it moves offset and posts
 * flingRunnable again.
 */
package com.sysato.kankan.view;

import android.view.animation.AnimationUtils;

class FlingRunnable implements Runnable {
    final CoverFlowOpenGL owner;

    FlingRunnable(CoverFlowOpenGL coverFlow) {
        owner = coverFlow;
    }

    @Override
    public void run() {
        final CoverFlowOpenGL cf = owner;

        float timeSecs = 1000.0F;
        float timeSecsNoOffset = (float) (AnimationUtils.currentAnimationTimeMillis() - cf.flingStartTime);
        timeSecs = timeSecsNoOffset / timeSecs;

        if (timeSecs >= cf.flingDuration) {
            cf.endFling();
        } else {
            if (timeSecs > cf.flingDuration) {
                timeSecs = cf.flingDuration;
            }

            // distance travelled so far under a constant deceleration of 10
            final float d = (Math.abs(cf.flingVelocity) * timeSecs - ((10.0F * timeSecs) * timeSecs) / 2);
            if (cf.flingVelocity < 0) {
                cf.offset = cf.clampOffset(cf.flingStartOffset - d);
            } else {
                cf.offset = cf.clampOffset(cf.flingStartOffset + d);
            }
            cf.requestRender();

            cf.post(cf.flingRunnable);
        }
    }
};
