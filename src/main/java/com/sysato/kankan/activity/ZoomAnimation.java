/*
 * Half-second linear scale animation about the view's centre. When expanding it grows from scale 0
 * to 1, otherwise it shrinks from 1 to 0. The final scale is kept after it ends.
 */
package com.sysato.kankan.activity;

import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;

class ZoomAnimation extends Animation {
    boolean expanding;
    int pivotX;
    int pivotY;
    final ChannelsActivity activity;

    public ZoomAnimation(ChannelsActivity activity, boolean isZoomIn) {
        super();
        this.activity = activity;
        this.expanding = isZoomIn;
        setDuration(500);
        // fillAfter keeps the end scale, so a shrunk view stays at scale 0 until its animation is
        // cleared.
        setFillAfter(true);
        setInterpolator(new LinearInterpolator());
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        Matrix matrix = t.getMatrix();

        if (expanding) {
            matrix.setScale(interpolatedTime, interpolatedTime, pivotX, pivotY);
        } else {
            // For example, interpolatedTime 0.25 gives a scale of 0.75.
            float scale = 1.0F - interpolatedTime;
            matrix.setScale(scale, scale, pivotX, pivotY);
        }
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        // initialize runs before applyTransformation, so the pivot is the view's centre; a 200 by
        // 100 view gives 100, 50.
        pivotX = width / 2;
        pivotY = height / 2;
    }
}
