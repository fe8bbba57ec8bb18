/*
 * Behaves as MoreItemView except for the arrow-number text, which is moved from the centre of the
 * arrow to the right edge; every other override only delegates.
 */
package com.sysato.kankan.view.more;

import android.content.Context;
import android.util.AttributeSet;

public class SettingItemView extends MoreItemView {
	
	public SettingItemView(Context context) {
		this(context,null);
	}
	
	public SettingItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	public void measureContent() {
		super.measureContent();
	}
	
	@Override
	public void layoutContent(boolean changed, int left, int top, int right,
			int bottom) {
		super.layoutContent(changed, left, top, right, bottom);
		// Replaces the bounds the superclass just set, so the text's right edge lines up with the
		// arrow's, one padding in from the view's edge.
		arrowNumBounds.right = viewWidth - padding;
		arrowNumBounds.left = arrowNumBounds.right - arrowNumWidth;
		arrowNumBounds.top = (viewHeight - arrowNumHeight)/2;
		arrowNumBounds.bottom = arrowNumBounds.top + arrowNumHeight;
	}
	
	@Override
	public void createRects() {
		super.createRects();
	}
	
	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	
}
