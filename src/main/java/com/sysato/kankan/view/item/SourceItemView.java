/*
 * Draws a source badge: a background image with a smaller image inset inside it, sized from
 * dimension resources rather than from the screen. measureContent reads the icon size and list
 * padding and derives the insets. layoutContent places both images against the bottom edge, and
 * onMeasure and onLayout apply those values to the two children. createRects and measureContent
 * must run before layout.
 */
package com.sysato.kankan.view.item;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.widget.ImageView;

import com.sysato.kankan.view.BaseLayout;
import com.sysato.phone.R;

public class SourceItemView extends BaseLayout {

	public ImageView sourceImage;
	public ImageView sourceBg;

	private int padding;
	private int iconTopInset;
	private int iconInset;
	private int innerSize;

	private int iconSize;
	private int totalWidth;
	private int totalHeight;
	private Rect iconRect;
	private Rect innerRect;

	public SourceItemView(Context context) {
		super(context);
		LayoutInflater.from(context)
				.inflate(R.layout.default_source_layout, this);
		sourceBg = (ImageView) findViewById(R.id.source_bg);
		sourceImage = (ImageView) findViewById(R.id.video_sources_img);
	}

	/**
	 * Insets are fractions of iconSize in integer arithmetic, multiplying before dividing. With
	 * iconSize 90 and padding 20: iconInset 9, iconTopInset 6, innerSize 72, totalWidth 110,
	 * totalHeight 90 + 18 - 6 = 102. Both dimensions are re-read from resources on every call.
	 */
	@Override
	public void measureContent() {
		iconSize = getResources().getDimensionPixelSize(R.dimen.source_icon_size);
		padding = getResources().getDimensionPixelSize(R.dimen.list_padding);
		iconInset = iconSize * 9 / 90;
		iconTopInset = iconSize * 6 / 90;
		innerSize = iconSize - iconInset * 2;
		totalWidth = iconSize + padding;
		totalHeight = iconSize + iconInset * 2 - iconTopInset;
	}

	/**
	 * The background is pinned to the bottom edge, leaving totalHeight - iconSize free at the top.
	 * With the numbers above the background is (10,12)-(100,102) and the inner image is
	 * (19,18)-(91,90). The inner image uses the smaller top inset, so it sits above the
	 * background's centre.
	 */
	@Override
	public void layoutContent(boolean changed, int l, int t, int r, int b) {
		iconRect.left = padding / 2;
		iconRect.right = iconRect.left + iconSize;
		iconRect.top = totalHeight - iconSize;
		iconRect.bottom = totalHeight;
		innerRect.left = iconRect.left + iconInset;
		innerRect.right = innerRect.left + innerSize;
		innerRect.top = iconRect.top + iconTopInset;
		innerRect.bottom = innerRect.top + innerSize;
	}

	@Override
	public void createRects() {
		iconRect = new Rect();
		innerRect = new Rect();
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		sourceBg.layout(iconRect.left, iconRect.top, iconRect.right,
				iconRect.bottom);
		sourceImage.layout(innerRect.left, innerRect.top, innerRect.right,
				innerRect.bottom);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		sourceBg.measure(
				MeasureSpec.makeMeasureSpec(iconSize, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(iconSize, MeasureSpec.EXACTLY));
		sourceImage.measure(MeasureSpec.makeMeasureSpec(innerSize,
				MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(innerSize,
				MeasureSpec.EXACTLY));
		setMeasuredDimension(totalWidth, totalHeight);
	}
}
