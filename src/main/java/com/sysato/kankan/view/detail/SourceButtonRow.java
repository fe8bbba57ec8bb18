/*
 * Places its TextView children as one centered row of equal buttons sized from viewWidth.
 * measureContent computes button size, gap, left offset and row height; onMeasure measures the
 * children with those sizes and reports viewWidth by rowHeight; onLayout puts them side by side.
 */
package com.sysato.kankan.view.detail;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.sysato.kankan.view.BaseLayout;

class SourceButtonRow extends BaseLayout {

	private int startX;
	private int rowHeight;
	private boolean hasVisibleItem = false;
	private int gap;

	private int itemCount;
	/**
	 * Static, so all rows share one value and each measureContent overwrites it.
	 */
	public static int itemWidth;
	private int itemHeight;
	private float textSize = 0;

	public SourceButtonRow(Context context) {
		super(context);
		TextView textView = new TextView(context);
		// Text size is fitted once from the screen height at construction and applied to every child
		// on each measure.
		textSize = fitTextSize(textView, (int) (screenHeight / 33.78));
		markMeasuring();
	}

	@Override
	public void measureContent() {
		// At 720 wide a button is 720 / 6.26 = 115 wide and 115 / 2.02 = 56 high.
		itemWidth = (int) (viewWidth / 6.26);
		itemHeight = (int) (itemWidth / 2.02);

		hasVisibleItem = false;
		itemCount = getChildCount();
		if (itemCount > 0) {
			for (int i = 0; i < itemCount; i++) {
				// Every child must be a TextView or this cast throws.
				TextView itemView = (TextView) getChildAt(i);
				itemView.setTextSize(textSize);
				itemView.measure(
						MeasureSpec.makeMeasureSpec(itemWidth,
								MeasureSpec.EXACTLY), MeasureSpec
								.makeMeasureSpec(itemHeight,
										MeasureSpec.EXACTLY));
				// isShown also needs every ancestor visible; if no child is shown, the row
				// measures zero high.
				if (itemView.isShown()) {
					hasVisibleItem = true;
				}
			}
		}
		gap = viewWidth / 36;
		// One gap fewer than the button count is reserved, the spacing between buttons. For 720 wide
		// with five items, gap is 20 and startX = (720 - 575 - 80)/2 = 32.
		startX = (viewWidth - itemWidth * itemCount - gap * (itemCount - 1)) / 2;

		rowHeight = hasVisibleItem ? itemHeight + paddingLarge * 2 : 0;
	}

	@Override
	public void layoutContent(boolean changed, int l, int t, int r, int b) {

	}

	@Override
	public void createRects() {

	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		int top = (rowHeight - itemHeight) / 2;

		// Hidden children keep their slot, so a button's left edge depends on its child index, not
		// on how many are shown.
		for (int i = 0; i < itemCount; i++) {
			View itemView = getChildAt(i);

			int left = startX + (itemWidth + gap) * i;
			itemView.layout(left, top, left + itemWidth, top + itemHeight);

		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		for (int i = 0; i < itemCount; i++) {
			View itemView = getChildAt(i);
			itemView.measure(
					MeasureSpec.makeMeasureSpec(itemWidth, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY));

		}
		setMeasuredDimension(viewWidth, rowHeight);
	}
}
