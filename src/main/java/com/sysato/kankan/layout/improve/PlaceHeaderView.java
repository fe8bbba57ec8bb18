/*
 * Builds the header of the place list. It holds a ViewPager banner with a thin icon container over
 * its bottom edge, up to two rows of four PlaceIconView entries below it, and a title with a short
 * vertical line at the bottom. measureContent runs the size helpers so that each reads only sizes
 * already set, and the last one, computeIconSize, sets viewHeight. viewHeight uses iconRows as it
 * stands at that moment, so setIconLine takes effect on the next measure. layoutContent converts
 * sizes into Rects and onLayout applies them.
 */
package com.sysato.kankan.layout.improve;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysato.kankan.view.BaseLayout;
import com.sysato.phone.R;

public class PlaceHeaderView extends BaseLayout {
	
	final PlaceLayout owner;
	private ViewPager viewPager;
	private LinearLayout iconContainer;
	private PlaceIconView[] iconViews;
	private TextView titleView;
	private View lineView;
	
	/**
	 * Icon rows counted in viewHeight; starts at 1 and setIconLine caps it at 2.
	 */
	private int iconRows = 1;
	
	// dimension
	private int pagerWidth, pagerHeight;
	private int iconContainerWidth, iconContainerHeight;
	private int iconWidth, iconHeight;
	private int titleWidth, titleHeight, lineWidth, lineHeight;
	/**
	 * These initializers run after the BaseLayout constructor returns, so they read whatever
	 * screenWidth it left: 720 gives titleGap 13 and lineLeftMargin 27.
	 */
	private int iconGap, iconVerticalGap, titleGap = (int)(screenWidth/55.38), lineLeftMargin=(int)(screenWidth/26.66);

	// rects
	private Rect pagerRect,iconContainerRect, titleRect, lineRect;
	private Rect[] iconRects;
	
	public PlaceHeaderView(PlaceLayout owner, Context context) {
		super(context);
		this.owner = owner;
	}
	
	private void computePagerSize() {
		pagerWidth = screenWidth;
		pagerHeight = pagerWidth * 260 / 640;
	}
	
	private void computeIconContainerSize() {
		iconContainerWidth = screenWidth;
		iconContainerHeight = screenWidth / 30;
	}
	
	private void computeIconSize() {
		for (int i = 0; i < this.iconViews.length; i++) {
			measureUnspecified(this.iconViews[i]);
		}
		
		// All eight icons take the measured size of the first one.
		iconWidth = iconViews[0].getMeasuredWidth();
		iconHeight = iconViews[0].getMeasuredHeight();
		
		// iconWidth * 4 + iconGap * 5 = screenWidth
		iconGap = (screenWidth - (iconWidth << 2)) / 5;
		// 70% of the horizontal gap, so 48 gives 33. With pagerHeight 292, iconHeight 120,
		// lineHeight 40 and two rows, viewHeight below is 292 + 240 + 40 + 99 = 671.
		iconVerticalGap = iconGap * 7/10;
		
		// total = pager + icon rows + title line + vertical gaps around the rows
		viewHeight = pagerHeight + iconRows * iconHeight + lineHeight + (iconRows + 1) * iconVerticalGap;
	}

	private void computeLineSize() {
		lineWidth = screenWidth / 120;
		lineHeight = (int) (screenHeight / 31.64);
	}
	
	private void computeTitleSize() {
		// The title is fitted to lineHeight, so computeLineSize must run first.
		float size = fitTextSize(titleView, lineHeight);
		
		titleView.setTextSize(size);
		
		measureUnspecified(titleView);
		
		titleWidth = titleView.getMeasuredWidth();
		titleHeight = titleView.getMeasuredHeight();
	}
	
	@Override
	public void measureContent() {
		// Pager and line sizes come before the title and icons because computeTitleSize reads
		// lineHeight and computeIconSize reads pagerHeight and lineHeight.
		computePagerSize();
		computeIconContainerSize();
		computeLineSize();
		computeTitleSize();
		computeIconSize();
	}
	
	@Override
	public void initViews(Context context) {
		super.initViews(context);
		
		this.viewPager = new ViewPager(context);
		
		this.iconContainer = new LinearLayout(context);
		this.iconContainer.setOrientation(LinearLayout.HORIZONTAL);
		this.iconContainer.setGravity(Gravity.CENTER_HORIZONTAL);
		// Eight icons start with their content hidden. They are direct children of this view, so
		// iconRects, not iconContainer, decides where they go.
		this.iconViews = new PlaceIconView[8];
		for (int i = 0; i < this.iconViews.length; i++) {
			this.iconViews[i] = new PlaceIconView(context);
			this.iconViews[i].hideContent();
			this.addView(this.iconViews[i]);
		}
		
		LayoutInflater.from(context).inflate(R.layout.item_home, this);
		
		this.titleView = (TextView) this.findViewById(R.id.home_it_title);
		this.titleView.setText(R.string.place_recommend_title);
		this.lineView = this.findViewById(R.id.home_line);
	}
	
	public void setIconClickListener(OnClickListener l) {
		for (int i = 0; i < this.iconViews.length; i++) {
			this.iconViews[i].setOnClickListener(l);
		}
	}

	public void setIconLine(int iconCount) {
		// Rounds iconCount / 4 up and caps it at 2: 3 icons give 1 row, and 5 or 12 give 2.
		iconRows = (iconCount + 3) / 4;
		if (iconRows > 2) {
			iconRows = 2;
		}
	}
	
	@Override
	public void layoutContent(boolean changed, int left, int top, int right, int bottom) {
		pagerRect.left = 0;
		pagerRect.right = pagerRect.left + pagerWidth;
		pagerRect.top = 0;
		pagerRect.bottom = pagerRect.top + pagerHeight;
		
		iconContainerRect.left = 0;
		iconContainerRect.right = iconContainerRect.left + iconContainerWidth;
		// Occupies the bottom iconContainerHeight of the pager (24 pixels on a 720-wide screen),
		// so it overlaps the banner.
		iconContainerRect.top = pagerHeight - iconContainerHeight;
		iconContainerRect.bottom = iconContainerRect.top + iconContainerHeight;
		
		for (int i = 0; i < this.iconRects.length; i++) {
			// Column is i % 4 and indices 4 to 7 form the second row, one icon plus one gap lower.
			// For i = 5, with iconWidth 120 and iconGap 48, left = 168 * 1 + 48 = 216.
			iconRects[i].left = (iconWidth + iconGap) * (i % 4) + iconGap;
			iconRects[i].right = iconRects[i].left + iconWidth;
			iconRects[i].top = pagerRect.bottom + iconVerticalGap;
			if (i >= 4) {
				iconRects[i].top += iconVerticalGap + iconHeight;
			}
			iconRects[i].bottom = iconRects[i].top + iconHeight;
		}
		
		lineRect.left = lineLeftMargin;
		lineRect.right = lineRect.left + lineWidth;
		// Line and title are both bottom-aligned to viewHeight, and the title starts titleGap
		// after the line's right edge.
		lineRect.bottom = viewHeight;
		lineRect.top = lineRect.bottom - lineHeight;
		
		titleRect.left = titleGap + lineRect.right;
		titleRect.right = titleRect.left + titleWidth;
		titleRect.bottom = viewHeight;
		titleRect.top = titleRect.bottom - titleHeight;
	}
	
	public ViewPager getViewPager() {
		return this.viewPager;
	}

	public LinearLayout getIconContainer() {
		return this.iconContainer;
	}

	@Override
	public void createRects() {
		pagerRect = new Rect();
		iconContainerRect = new Rect();
		iconRects = new Rect[8];
		titleRect = new Rect();
		lineRect = new Rect();
		
		for (int i = 0; i < this.iconRects.length; i++) {
			this.iconRects[i] = new Rect();
		}
	}
	
	@Override
	public void initData() {
		super.initData();
		
		// Added after the inflated children, so with the default drawing order the icon container
		// draws over the pager where they overlap.
		this.addView(this.viewPager);
		this.addView(this.iconContainer);
	}

	public PlaceIconView[] getHeadIconViews() {
		return this.iconViews;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		
		layoutChild(this.viewPager, pagerRect);
		layoutChild(this.iconContainer, iconContainerRect);
		layoutChild(this.titleView, titleRect);
		layoutChild(this.lineView, lineRect);
		
		for (int i = 0; i < this.iconViews.length; i++) {
			layoutChild(this.iconViews[i], iconRects[i]);
		}
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		// The icon views are not measured here; they keep the unspecified measure from
		// computeIconSize.
		measureExactly(this.viewPager, pagerWidth, pagerHeight);
		measureExactly(this.iconContainer, iconContainerWidth, iconContainerHeight);
		measureExactly(this.titleView, titleWidth, titleHeight);
		measureExactly(this.lineView, lineWidth, lineHeight);

		setMeasuredDimension(screenWidth, viewHeight);
	}
	
}
