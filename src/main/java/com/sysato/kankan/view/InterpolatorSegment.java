package com.sysato.kankan.view;

/**
 * One piece of a SegmentedInterpolator: between input startX and endX the value runs from
 * startY to endY.
 */
public class InterpolatorSegment {
	final float startX;
	final float startY;
	final float endX;
	final float endY;

	public InterpolatorSegment(float startX, float startY, float endX, float endY) {
		this.startX = startX;
		this.startY = startY;
		this.endX = endX;
		this.endY = endY;
	}
}
