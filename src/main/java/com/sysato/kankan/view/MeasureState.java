package com.sysato.kankan.view;

/**
 * The specs a CachedLayout class was last measured with, and the size that came out.
 */
class MeasureState {
	int widthMeasureSpec;
	int heightMeasureSpec;
	int measuredWidth;
	int measuredHeight;
}
