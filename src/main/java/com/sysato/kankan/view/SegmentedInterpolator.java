package com.sysato.kankan.view;

import android.view.animation.Interpolator;

/**
 * A piecewise-linear curve through the start and end points of its segments, in order. Before
 * the first point it holds the first value, after the last point the last value.
 */
public class SegmentedInterpolator implements Interpolator {
	private InterpolatorSegment[] segments = new InterpolatorSegment[0];

	public void setSegments(InterpolatorSegment[] segments) {
		this.segments = segments;
	}

	@Override
	public float getInterpolation(float input) {
		if (segments.length == 0) {
			return input;
		}
		float x0 = segments[0].startX;
		float y0 = segments[0].startY;
		if (input <= x0) {
			return y0;
		}
		for (InterpolatorSegment segment : segments) {
			if (input <= segment.startX) {
				return line(input, x0, y0, segment.startX, segment.startY);
			}
			if (input <= segment.endX) {
				return line(input, segment.startX, segment.startY, segment.endX, segment.endY);
			}
			x0 = segment.endX;
			y0 = segment.endY;
		}
		return y0;
	}

	private static float line(float x, float x0, float y0, float x1, float y1) {
		return x1 == x0 ? y1 : y0 + (y1 - y0) * (x - x0) / (x1 - x0);
	}
}
