/*
 * Stacks up to three item views vertically at full width, with a one-pixel divider image, inset
 * from both sides, between each pair of neighbouring items. It fills BaseLayout's hooks:
 * createRects and initViews allocate three item slots, two dividers and their rects, and initData
 * adds the dividers as children. addItem fills the item slots in order. measureContent and
 * layoutContent compute sizes and rects, which onMeasure and onLayout then apply. Because the two
 * dividers are kept among the children, the item count is the child count minus two.
 */
package com.sysato.kankan.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.sysato.phone.R;

public class FilterListContainer extends BaseLayout {
	private int            dividerHeight;
	private int            dividerWidth;

	public ImageView[]     dividers;

	private int            itemCount;
	private int            itemHeight;
	private int            itemWidth;

	public View[]          childViews;

	private Rect[]         itemRects;
	private Rect[]         dividerRects;

	private int            sidePadding;

	public FilterListContainer(Context context) {
		super(context);
	}

	public FilterListContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void measureContent() {
		// Subtracts the two divider children, which are added in initData and added again in
		// removeAllViews.
		itemCount = getChildCount() - 2;
		// Example: a screenWidth of 1080 gives 49 (1080 / 21.82 = 49.5, truncated), so each
		// divider is viewWidth - 98 wide.
		sidePadding = (int) (screenWidth / 21.82);
		dividerWidth = viewWidth - (sidePadding * 2);
		dividerHeight = 1;

		// Each item is measured at full width with an unspecified height. itemHeight ends up as
		// the height of the last non-null item, and that height is used for every item.
		for (int i = 0; i < itemCount; i++) {
			itemWidth = viewWidth;
			if (childViews[i] != null) {
				childViews[i].measure(
						MeasureSpec.makeMeasureSpec(itemWidth, MeasureSpec.EXACTLY),
						MeasureSpec.makeMeasureSpec(0, 0));
				itemHeight = childViews[i].getMeasuredHeight();
			}
		}

		// Items plus one divider between each pair: three items of 100 px give 3 * 100 + 2 = 302.
		viewHeight = itemCount > 0 ? (itemCount * itemHeight) + (dividerHeight * (itemCount - 1)) : 0;
	}

	@Override
	public void initViews(Context context) {
		childViews = new View[3];
		dividers = new ImageView[2];

		// 分割线
		dividers[0] = new ImageView(context);
		dividers[0].setBackgroundResource(R.drawable.ic_dock_line_wh);
		dividers[1] = new ImageView(context);
		dividers[1].setBackgroundResource(R.drawable.ic_dock_line_wh);
	}

	/**
	 * Puts child in the next free slot whatever index is; index is only its position among the
	 * children. At most three items fit before removeAllViews resets the count.
	 */
	public void addItem(View child, int index) {
		childViews[itemCount] = child;
		itemCount++;
		addView(child, index);
	}

	@Override
	public void layoutContent(boolean changed, int l, int t, int r, int b) {
		for (int i = 0; i < itemCount; i++) {
			itemRects[i].left = 0;
			itemRects[i].right = itemRects[i].left + itemWidth;
			// Each row advances by one item plus one divider: with itemHeight 100, item 1 spans
			// 101 to 201.
			itemRects[i].top = (dividerHeight + itemHeight) * i;
			itemRects[i].bottom = itemRects[i].top + itemHeight;
		}
		for (int j = 0; j < itemCount - 1; j++) {
			dividerRects[j].left = sidePadding;
			dividerRects[j].right = dividerRects[j].left + dividerWidth;
			// Divider j sits directly under item j and fills the one-pixel gap before item j + 1.
			dividerRects[j].top = itemRects[j].bottom;
			dividerRects[j].bottom = dividerRects[j].top + dividerHeight;
		}
	}

	@Override
	public void onViewAttached(Context context) {
	}

	@Override
	public void createRects() {
		// These sizes match childViews (three slots) and dividers (two).
		itemRects = new Rect[3];
		for (int i = 0; i < 3; i++) {
			itemRects[i] = new Rect();
		}
		dividerRects = new Rect[2];
		for (int i = 0; i < 2; i++) {
			dividerRects[i] = new Rect();
		}
	}

	@Override
	public void initData() {
		addView(dividers[0]);
		addView(dividers[1]);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);

		for (int i = 0; i < itemCount; i++) {
			if (childViews[i] != null) {
				childViews[i].layout(
						itemRects[i].left, itemRects[i].top,
						itemRects[i].right, itemRects[i].bottom);
			}
		}
		// With one item or none, no divider is placed.
		for (int i = 0; i < itemCount - 1; i++) {
			dividers[i].layout(
					dividerRects[i].left, dividerRects[i].top,
					dividerRects[i].right, dividerRects[i].bottom);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		for (int i = 0; i < itemCount; i++) {
			if (childViews[i] != null) {
				// Items are measured again at the exact size from measureContent, so a shorter
				// item gets the last item's height.
				childViews[i].measure(
						MeasureSpec.makeMeasureSpec(itemWidth, MeasureSpec.EXACTLY),
						MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY));
			}
		}

		dividers[0].measure(
				MeasureSpec.makeMeasureSpec(dividerWidth, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(dividerHeight, MeasureSpec.EXACTLY));
		dividers[1].measure(
				MeasureSpec.makeMeasureSpec(dividerWidth, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(dividerHeight, MeasureSpec.EXACTLY));

		// Uses the viewWidth and viewHeight fields, not the measure specs passed in.
		setMeasuredDimension(viewWidth, viewHeight);
	}

	@Override
	public void removeAllViews() {
		super.removeAllViews();
		// The dividers are added back. Resetting itemCount makes the next addItem write slot
		// 0.
		addView(dividers[0]);
		addView(dividers[1]);
		itemCount = 0;
	}
}
