/*
 * A bar of three text buttons (clear, scanner, filter) with a shadow image along its bottom,
 * inflated from a layout and restyled per theme. measureContent wraps each button to at most a
 * third of viewWidth, gives scanner and filter the clear button's height, and makes the bar that
 * height plus paddingMiddle above and below. layoutContent puts clear at the left edge, scanner in
 * the centre and filter at the right edge, all vertically centred, with the shadow flush against
 * the bottom. The theme methods swap text colours and icons, and only the light theme shows the
 * shadow.
 */
package com.sysato.kankan.view.user;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysato.kankan.ThemeAware;
import com.sysato.kankan.helper.TextViews;
import com.sysato.kankan.view.BaseLayout;
import com.sysato.phone.R;

/**
 * 账号主界面二级菜单
 */
public class AccountSubBar extends BaseLayout implements ThemeAware {

	private int topMargin;
	private int clearWidth;
	private int clearHeight;
	private int scannerWidth;
	private int scannerHeight;
	private int filterWidth;
	private int filterHeight;
	private int shadowWidth;
	private int shadowHeight;
	private int totalHeight;
	

	private Rect clearBounds;
	private Rect scannerBounds;
	private Rect filterBounds;
	private Rect shadowBounds;

	public TextView clearButton;
	public TextView scannerButton;
	public TextView filterButton;
	public ImageView shadow;

	public AccountSubBar(final Context context) {
		this(context, null);
	}

	public AccountSubBar(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	    LayoutInflater.from(context).inflate(R.layout.account_sub_bar, this);
	    clearButton = (TextView) findViewById(R.id.clear);
		scannerButton = (TextView) findViewById(R.id.scanner);
		filterButton = (TextView) findViewById(R.id.filter);
		shadow = (ImageView) findViewById(R.id.sub_shadow);
	}
	
	@Override
	public void measureContent() {
		// Taken from the inherited paddingMiddle; used as the margin both above and below the
		// buttons.
		topMargin = paddingMiddle;
		final int subBarMaxWidth = viewWidth / 3;
		// AT_MOST lets each button wrap its text while capping it at a third of the bar: viewWidth
		// 900 allows at most 300 each.
		clearButton.measure(MeasureSpec.makeMeasureSpec(subBarMaxWidth, MeasureSpec.AT_MOST),
				MeasureSpec.makeMeasureSpec(screenHeight, MeasureSpec.AT_MOST));
		clearWidth = clearButton.getMeasuredWidth();
		clearHeight = clearButton.getMeasuredHeight();
		
		// Scanner and filter get the clear button's height exactly, so all three centre on the
		// same line.
		scannerHeight = clearHeight;
		scannerButton.measure(MeasureSpec.makeMeasureSpec(subBarMaxWidth, MeasureSpec.AT_MOST),
				MeasureSpec.makeMeasureSpec(scannerHeight, MeasureSpec.EXACTLY));
		scannerWidth = scannerButton.getMeasuredWidth();
		
		filterHeight = clearHeight;
		filterButton.measure(MeasureSpec.makeMeasureSpec(subBarMaxWidth, MeasureSpec.AT_MOST),
				MeasureSpec.makeMeasureSpec(filterHeight, MeasureSpec.EXACTLY));
		filterWidth = filterButton.getMeasuredWidth();
		
		shadowWidth = viewWidth;
		// The shadow takes the full width, and its height is capped at the button height.
		shadow.measure(MeasureSpec.makeMeasureSpec(shadowWidth, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(clearHeight, MeasureSpec.AT_MOST));
		shadowHeight = shadow.getMeasuredHeight();
		
		// Example: clearHeight 60 and paddingMiddle 16 give 92, so each button's top is (92 - 60)
		// / 2 = 16.
		totalHeight = topMargin * 2 + clearHeight;
	}

	@Override
	public void layoutContent(final boolean changed, final int l, final int t, final int r, final int b) {
		clearBounds.left = 0;
		clearBounds.right = clearBounds.left +  clearWidth;
		clearBounds.top = (totalHeight - clearHeight) / 2;
		clearBounds.bottom = clearBounds.top + clearHeight;
		// Centred horizontally: a 200-wide scanner on a 900 bar starts at 350.
		scannerBounds.left = (viewWidth - scannerWidth)/2;
		scannerBounds.right = scannerBounds.left + scannerWidth;
		scannerBounds.top = (totalHeight - scannerHeight) / 2;
		scannerBounds.bottom = scannerBounds.top + scannerHeight;
		// Right-aligned, so the bar's width leaves the filter button's left edge where it falls.
		filterBounds.right = viewWidth;
		filterBounds.left = filterBounds.right - filterWidth;
		filterBounds.top = (totalHeight - filterHeight) / 2;
		filterBounds.bottom = filterBounds.top + filterHeight;
		shadowBounds.left = 0;
		shadowBounds.right = shadowBounds.left + shadowWidth;
		// Anchored to the bar's bottom, so the shadow sits in the lower margin and can overlap the
		// buttons when it is taller than that margin.
		shadowBounds.bottom = totalHeight;
		shadowBounds.top = shadowBounds.bottom - shadowHeight;
	}
	
	@Override
	public void applyLightTheme() {
		shadow.setVisibility(View.VISIBLE);
		clearButton.setTextColor(getResources().getColorStateList(R.color.color_black_orange));
		// Each button gets its icon as the first of four drawable entries, with the other three
		// passed as -1.
		TextViews.setDrawables(context, clearButton, new int[]{R.drawable.clear_icon_light, -1, -1, -1});
		filterButton.setTextColor(getResources().getColorStateList(R.color.color_black_orange));
		TextViews.setDrawables(context, filterButton, new int[]{R.drawable.filter_icon_light, -1, -1, -1});
		scannerButton.setTextColor(getResources().getColorStateList(R.color.color_black_orange));
		TextViews.setDrawables(context, scannerButton, new int[]{R.drawable.scan_icon_light, -1, -1, -1});
	}

	@Override
	public void applyDarkTheme() {
		// GONE hides the shadow in the dark theme; layout still reserves its bounds.
		shadow.setVisibility(View.GONE);
		clearButton.setTextColor(getResources().getColorStateList(R.color.sub_title_text_color_bl));
		TextViews.setDrawables(context, clearButton, new int[]{R.drawable.clear_icon_dark, -1, -1, -1});
		filterButton.setTextColor(getResources().getColorStateList(R.color.sub_title_text_color_bl));
		TextViews.setDrawables(context, filterButton, new int[]{R.drawable.filter_icon_dark, -1, -1, -1});
		scannerButton.setTextColor(getResources().getColorStateList(R.color.sub_title_text_color_bl));
		TextViews.setDrawables(context, scannerButton, new int[]{R.drawable.scan_icon_dark, -1, -1, -1});
	}
	
	@Override
	public void createRects() {
		clearBounds = new Rect();
		scannerBounds = new Rect();
		filterBounds = new Rect();
		shadowBounds = new Rect();
	}

	@Override
	protected void onLayout(final boolean changed, final int l, final int t, final int r, final int b) {
		super.onLayout(changed, l, t, r, b);
		clearButton.layout(clearBounds.left, clearBounds.top, clearBounds.right,
				clearBounds.bottom);
		scannerButton.layout(scannerBounds.left, scannerBounds.top, scannerBounds.right,
				scannerBounds.bottom);
		filterButton.layout(filterBounds.left, filterBounds.top, filterBounds.right,
				filterBounds.bottom);
		shadow.layout(shadowBounds.left, shadowBounds.top, shadowBounds.right,
				shadowBounds.bottom);
	}

	@Override
	protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Re-measures each child exactly with the sizes from measureContent, so the measured sizes
		// match the bounds used in onLayout.
		clearButton.measure(MeasureSpec.makeMeasureSpec(clearWidth, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(clearHeight, MeasureSpec.EXACTLY));
		scannerButton.measure(MeasureSpec.makeMeasureSpec(scannerWidth, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(scannerHeight, MeasureSpec.EXACTLY));
		filterButton.measure(MeasureSpec.makeMeasureSpec(filterWidth, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(filterHeight, MeasureSpec.EXACTLY));
		shadow.measure(MeasureSpec.makeMeasureSpec(shadowWidth, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(shadowHeight, MeasureSpec.EXACTLY));
		setMeasuredDimension(viewWidth, totalHeight);
	}
}
