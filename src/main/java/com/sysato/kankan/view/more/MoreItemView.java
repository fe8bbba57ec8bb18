/*
 * Lays out one row of a settings-style list by hand, from attributes read at construction: an icon
 * on the left, content text with detail text under it, a number and an arrow on the right, a small
 * text centred over the arrow and an optional divider. measureContent measures each child at its
 * natural size, caps the width of the two texts and sets viewHeight from the text alone.
 * layoutContent turns these sizes into Rects, and onMeasure and onLayout then force those exact
 * sizes and bounds onto the children. createRects must run before layoutContent, which writes into
 * the Rects it allocates. Sizes and bounds are protected so subclasses can move a child after
 * calling layoutContent.
 */
package com.sysato.kankan.view.more;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysato.kankan.StyleAttrs;
import com.sysato.kankan.ThemeAware;
import com.sysato.kankan.view.BaseLayout;
import com.sysato.phone.R;

public class MoreItemView extends BaseLayout implements ThemeAware {
	/**
	 * Icon on the left, content text with detail text below it, number and
	 * arrow on the right, optional divider along the bottom.
	 */
	protected int iconWidth;
	protected int iconHeight;
	protected int contentWidth;
	protected int contentHeight;
	protected int detailWidth;
	protected int detailHeight;
	protected int numWidth;
	protected int numHeight;
	protected int arrowWidth;
	protected int arrowHeight;
	protected int arrowNumWidth;
	protected int arrowNumHeight;
	protected int dividerWidth;
	protected int dividerHeight;
	
	protected Rect iconBounds;
	protected Rect contentBounds;
	protected Rect detailBounds;
	protected Rect numBounds;
	protected Rect dividerBounds;
	protected Rect arrowBounds;
	protected Rect arrowNumBounds;
	
	/**
	 * Copy of paddingMiddle, taken in measureContent; used as the edge inset and as the gap
	 * between columns.
	 */
	protected int padding;
	
	public ImageView icon;
	public TextView content;
	public TextView detail;
	public TextView num;
	public ImageView arrow;
	public TextView arrowNum;
	public ImageView divider;
	protected int offsetX = 0;
	protected int offsetY = 0;

	/**
	 * The attribute set passed to the constructor, kept after init; it is null when the
	 * one-argument constructor is used.
	 */
	AttributeSet attrs;

	public MoreItemView(Context context) {
		this(context, null);
	}
	
	public MoreItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}
	
	private void init(Context context, AttributeSet attrs) {
		LayoutInflater.from(context).inflate(R.layout.setting_item_image, this);
		icon = (ImageView)findViewById(R.id.setting_icon);
		content = (TextView)findViewById(R.id.setting_content);
		detail = (TextView)findViewById(R.id.setting_detail);
		num = (TextView)findViewById(R.id.setting_num);
		// Starts INVISIBLE, so it is still measured and laid out but not drawn until a caller
		// shows it.
		num.setVisibility(View.INVISIBLE);
		divider = (ImageView)findViewById(R.id.setting_divide);
		arrow = (ImageView)findViewById(R.id.setting_arrow);
		arrowNum = (TextView)findViewById(R.id.setting_arrow_num);
		
		// The indices are read in this order: 0 icon drawable, 1 content text, 2 detail text, 3
		// arrow drawable, 4 number text and 5 divider flag, which defaults to false and leaves the
		// divider GONE. The array is recycled once every value has been read.
		TypedArray typedArray = getContext().obtainStyledAttributes(attrs, StyleAttrs.SettingAttrs);
		icon.setImageDrawable(typedArray.getDrawable(0));
		content.setText(typedArray.getString(1));
		detail.setText(typedArray.getString(2));
		num.setText(typedArray.getString(4));
		arrow.setImageDrawable(typedArray.getDrawable(3));
		boolean div = typedArray.getBoolean(5, false);
		divider.setVisibility(div?View.VISIBLE: View.GONE);
		this.attrs = attrs;
		typedArray.recycle();
		// This selector background is replaced by a plain colour once applyLightTheme or
		// applyDarkTheme runs.
		this.setBackgroundResource(R.drawable.list_selector_bg);
	}

	@Override
	public void measureContent() {
		padding = paddingMiddle;
		
		// UNSPECIFIED lets each of these children report its natural size without any limit.
		icon.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		iconWidth = icon.getMeasuredWidth();
		iconHeight = icon.getMeasuredHeight();
		// An icon with no height also gets no width, so the content column starts two paddings
		// from the left edge instead of leaving room for an icon.
		iconWidth = iconHeight == 0? 0: iconWidth;
		
		num.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		numWidth = num.getMeasuredWidth();
		numHeight = num.getMeasuredHeight();
		
		arrow.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		arrowWidth = arrow.getMeasuredWidth();
		arrowHeight = arrow.getMeasuredHeight();
		
		divider.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		// The divider's measured width is ignored; it always spans viewWidth less one padding.
		dividerWidth = viewWidth - padding;
		dividerHeight = divider.getMeasuredHeight();
		
		arrowNum.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		arrowNumWidth = arrowNum.getMeasuredWidth();
		arrowNumHeight = arrowNum.getMeasuredHeight();
		
		// Both texts may use at most the width left after four paddings, the arrow-number text and
		// the arrow, e.g. 480 - 40 - 12 - 20 = 408 with a 10 pixel padding. The sizes measured
		// here are the ones onMeasure later forces.
		content.measure(MeasureSpec.makeMeasureSpec(viewWidth - padding * 4 - arrowNumWidth - arrowWidth, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(ViewGroup.LayoutParams.MATCH_PARENT, MeasureSpec.UNSPECIFIED));
		contentWidth = content.getMeasuredWidth();
		contentHeight = content.getMeasuredHeight();
		
		detail.measure(MeasureSpec.makeMeasureSpec(viewWidth - padding * 4 - arrowNumWidth - arrowWidth, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(ViewGroup.LayoutParams.MATCH_PARENT, MeasureSpec.UNSPECIFIED));
		detailWidth = detail.getMeasuredWidth();
		detailHeight = detail.getMeasuredHeight();
		// The height comes from the two text lines plus one padding above and one below; the icon,
		// number and arrow are centred in it and add nothing to it. Lines of 40 and 30 with a
		// padding of 10 give 90.
		viewHeight = contentHeight + detailHeight + padding * 2;
	}

	@Override
	public void layoutContent(boolean changed, int left, int top, int right,
			int bottom) {
		iconBounds.left = padding;
		iconBounds.right = iconBounds.left + iconWidth;
		// The icon, number, arrow and arrow-number text are each centred vertically as (viewHeight
		// - height) / 2.
		iconBounds.top = (viewHeight - iconHeight)/2;
		iconBounds.bottom = iconBounds.top + iconHeight;
		
		numBounds.top = (viewHeight - numHeight)/2;
		numBounds.bottom = numBounds.top + numHeight;
		// The number and the arrow are both right-aligned one padding in from the edge, so they
		// occupy the same spot.
		numBounds.right = viewWidth - padding;
		numBounds.left = numBounds.right - numWidth;
		
		arrowBounds.right = viewWidth - padding;
		arrowBounds.left = arrowBounds.right - arrowWidth;
		arrowBounds.top = (viewHeight - arrowHeight)/2;
		arrowBounds.bottom = arrowBounds.top + arrowHeight;
		
		// Content is centred vertically on its own when there is no detail text
		contentBounds.left = iconBounds.right + padding;
		// This tests the detail text's width rather than its height, because detailHeight is
		// always part of viewHeight. With 90, 40 and 30, a detail line gives a top of (90 - 40 -
		// 30) / 2 = 10, while a zero-width one gives (90 - 40) / 2 = 25.
		contentBounds.top = (viewHeight - contentHeight - (detailWidth == 0? 0:detailHeight))/2;
		contentBounds.bottom = contentBounds.top + contentHeight;
		contentBounds.right = contentBounds.left + contentWidth;
		
		detailBounds.left = contentBounds.left;
		detailBounds.right = detailBounds.left + detailWidth;
		detailBounds.top = contentBounds.bottom;
		detailBounds.bottom = detailBounds.top + detailHeight;
		
		// Starts under the content column, runs to the right edge and sits on the row's bottom
		// edge.
		dividerBounds.left = contentBounds.left;
		dividerBounds.right = viewWidth;
		dividerBounds.bottom = viewHeight;
		dividerBounds.top = dividerBounds.bottom - dividerHeight;
		
		// Centred horizontally on the arrow: a 20 wide arrow at 400 with a 12 wide text gives 400
		// + 10 - 6 = 404.
		arrowNumBounds.left = arrowBounds.left + arrowWidth/2 - arrowNumWidth/2;
		arrowNumBounds.right = arrowNumBounds.left + arrowNumWidth;
		arrowNumBounds.top = (viewHeight - arrowNumHeight)/2;
		arrowNumBounds.bottom = arrowNumBounds.top + arrowNumHeight;
		
	}

	@Override
	public void applyLightTheme() {
		// Sets a plain background colour in place of the selector from init, then recolours the
		// four texts.
		this.setBackgroundColor(getResources().getColor(R.color.theme_white));
		content.setTextColor(getResources().getColor(R.color.system_setting_content_wh));
		detail.setTextColor(getResources().getColor(R.color.system_setting_cache_wh));
		num.setTextColor(getResources().getColor(R.color.system_setting_cache_wh));
		arrowNum.setTextColor(getResources().getColor(R.color.system_setting_cache_wh));
	}

	@Override
	public void applyDarkTheme() {
		this.setBackgroundColor(getResources().getColor(R.color.theme_black));
		content.setTextColor(getResources().getColor(R.color.system_setting_content_bl));
		detail.setTextColor(getResources().getColor(R.color.system_setting_cache_bl));
		num.setTextColor(getResources().getColor(R.color.system_setting_cache_bl));
		arrowNum.setTextColor(getResources().getColor(R.color.system_setting_cache_bl));
	}

	@Override
	public void createRects() {
		// Must run before layoutContent, which writes into these objects without creating them.
		iconBounds = new Rect();
		contentBounds = new Rect();
		detailBounds = new Rect();
		numBounds = new Rect();
		dividerBounds = new Rect();
		arrowBounds = new Rect();
		arrowNumBounds = new Rect();
	}
	
	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		icon.layout(iconBounds.left, iconBounds.top, iconBounds.right, iconBounds.bottom);
		content.layout(contentBounds.left, contentBounds.top, contentBounds.right, contentBounds.bottom);
		detail.layout(detailBounds.left, detailBounds.top, detailBounds.right, detailBounds.bottom);
		num.layout(numBounds.left, numBounds.top, numBounds.right, numBounds.bottom);
		divider.layout(dividerBounds.left, dividerBounds.top, dividerBounds.right, dividerBounds.bottom);
		arrow.layout(arrowBounds.left, arrowBounds.top, arrowBounds.right, arrowBounds.bottom);
		arrowNum.layout(arrowNumBounds.left, arrowNumBounds.top, arrowNumBounds.right, arrowNumBounds.bottom);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// super.onMeasure runs first. Every child is then measured EXACTLY at the size
		// measureContent stored, and the row reports viewWidth by viewHeight.
		icon.measure(MeasureSpec.makeMeasureSpec(iconWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(iconHeight, MeasureSpec.EXACTLY));
		content.measure(MeasureSpec.makeMeasureSpec(contentWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(contentHeight, MeasureSpec.EXACTLY));
		detail.measure(MeasureSpec.makeMeasureSpec(detailWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(detailHeight, MeasureSpec.EXACTLY));
		num.measure(MeasureSpec.makeMeasureSpec(numWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(numHeight, MeasureSpec.EXACTLY));
		divider.measure(MeasureSpec.makeMeasureSpec(dividerWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(dividerHeight, MeasureSpec.EXACTLY));
		arrow.measure(MeasureSpec.makeMeasureSpec(arrowWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(arrowHeight, MeasureSpec.EXACTLY));
		arrowNum.measure(MeasureSpec.makeMeasureSpec(arrowNumWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(arrowNumHeight, MeasureSpec.EXACTLY));
		setMeasuredDimension(viewWidth, viewHeight);
	}
	
	
	
}
