/*
 * Draws one recommended place row. It has a cover on the left, the name and description stacked to
 * its right, an action icon at the cover's bottom-right level and a divider at the bottom.
 * measureContent sizes the cover first because the name and description sizes depend on it, then
 * sets viewHeight. layoutContent positions every Rect relative to the cover, and the theme methods
 * swap the text colours of the name and description.
 */
package com.sysato.kankan.layout.improve;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysato.kankan.ThemeAware;
import com.sysato.kankan.view.BaseLayout;
import com.sysato.phone.R;

public class PlaceRecommendItem extends BaseLayout implements ThemeAware {

	private int coverWidth, coverHeight, nameWidth, nameHeight, descWidth, descHeight, actionWidth, actionHeight, lineWidth, lineHeight;
	public ImageView coverView;
	public TextView nameView;
	public TextView descView;
	public ImageView actionView;
	private ImageView lineView;
	
	private Rect coverRect, nameRect, descRect, actionRect, lineRect;
	
	private int smallMargin, largeMargin;
	
	public PlaceRecommendItem(Context context) {
		this(context, null);
	}
	
	public PlaceRecommendItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		LayoutInflater.from(context).inflate(R.layout.place_recommend_item, this);
		
		coverView = (ImageView) findViewById(R.id.place_cover_view);
		nameView = (TextView) findViewById(R.id.place_name_view);
		descView = (TextView) findViewById(R.id.place_description_view);
		actionView = (ImageView) findViewById(R.id.place_action_view);
		lineView = (ImageView) findViewById(R.id.place_line_view);
		
		// A 720-wide screen gives smallMargin 13 and largeMargin 27.
		smallMargin = (int) (screenWidth/55.38);
		largeMargin = (int) (screenWidth/26.66);
		
		setBackgroundResource(R.drawable.list_selector_bg);
	}
	
	private void computeCoverSize() {
		// Scaled from a 720 x 1280 reference, so such a screen gives a 342 x 195 cover.
		coverWidth = screenWidth * 342 / 720;
		coverHeight = screenHeight * 195 / 1280;
	}
	
	private void computeNameSize() {
		float size = fitTextSize(nameView, (int) (screenHeight/36.64));
		
		nameView.setTextSize(size);
		
		measureUnspecified(nameView);
		nameHeight = nameView.getMeasuredHeight();
		
		// Width left after both large margins, the gap and the cover: 720 - 54 - 13 - 342 = 311.
		nameWidth = screenWidth - (largeMargin << 1) - smallMargin - coverWidth;
	}

	private void computeDescSize() {
		float size = fitTextSize(descView, (int) (screenHeight/43.29));
		
		descView.setTextSize(size);
		
		measureUnspecified(descView);
		
		// The description takes the cover height left after the name and two small margins.
		// Because layoutDescRect starts it two small margins below the name, its bottom meets
		// coverRect.bottom.
		descHeight = coverHeight - nameHeight - (smallMargin << 1);
		descWidth = nameWidth;
	}

	private void computeActionSize() {
		measureUnspecified(actionView);
		
		actionWidth = actionView.getMeasuredWidth();
		actionHeight = actionView.getMeasuredHeight();
	}

	private void computeLineSize() {
		lineWidth = screenWidth - (largeMargin << 1);
		lineHeight = (int) getResources().getDimension(R.dimen.line_height);
	}

	private void layoutCoverRect() {
		coverRect.left = largeMargin;
		coverRect.right = coverRect.left + coverWidth;
		coverRect.top = smallMargin;
		coverRect.bottom = coverRect.top + coverHeight;
	}

	private void layoutNameRect() {
		nameRect.left = coverRect.right + smallMargin;
		nameRect.right = screenWidth - smallMargin;
		nameRect.top = coverRect.top;
		nameRect.bottom = nameRect.top + nameHeight;
	}

	private void layoutDescRect() {
		descRect.left = nameRect.left;
		descRect.right = nameRect.right;
		descRect.top = nameRect.bottom + (smallMargin << 1);
		descRect.bottom = descRect.top + descHeight;
	}

	private void layoutActionRect() {
		actionRect.right = screenWidth - smallMargin;
		actionRect.left = actionRect.right - actionWidth;
		// Bottom-aligned with the cover, with its right edge smallMargin from the screen edge.
		actionRect.bottom = coverRect.bottom;
		actionRect.top = actionRect.bottom - actionHeight;
	}

	private void layoutLineRect() {
		lineRect.left = largeMargin;
		lineRect.right = screenWidth - largeMargin;
		// The divider sits on the view's bottom edge, between the two large margins.
		lineRect.bottom = viewHeight;
		lineRect.top = lineRect.bottom - lineHeight;
	}

	@Override
	public void measureContent() {
		computeCoverSize();
		computeNameSize();
		computeDescSize();
		computeActionSize();
		computeLineSize();
		
		// A small margin above the cover, the cover, a small margin below and the divider: 13 +
		// 195 + 13 + lineHeight.
		viewHeight = (smallMargin << 1) + coverHeight + lineHeight;
	}
	
	@Override
	public void layoutContent(boolean changed, int left, int top, int right, int bottom) {
		layoutCoverRect();
		layoutNameRect();
		layoutDescRect();
		layoutActionRect();
		layoutLineRect();
	}
	
	@Override
	public void applyLightTheme() {
		// Colour state lists let the text colour follow the row's pressed or selected state from
		// list_selector_bg.
		nameView.setTextColor(getResources().getColorStateList(R.color.list_title_text_color_light));
		descView.setTextColor(getResources().getColorStateList(R.color.list_sub_title_text_color_light));
	}
	
	@Override
	public void applyDarkTheme() {
		nameView.setTextColor(getResources().getColorStateList(R.color.list_title_text_color_dark));
		descView.setTextColor(getResources().getColorStateList(R.color.list_sub_title_text_color_dark));
	}

	@Override
	public void createRects() {
		coverRect = new Rect();
		nameRect = new Rect();
		descRect = new Rect();
		actionRect = new Rect();
		lineRect = new Rect();
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		
		layoutChild(coverView, coverRect);
		layoutChild(nameView, nameRect);
		layoutChild(descView, descRect);
		layoutChild(actionView, actionRect);
		layoutChild(lineView, lineRect);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		measureExactly(coverView, coverWidth, coverHeight);
		measureExactly(nameView, nameWidth, nameHeight);
		measureExactly(descView, descWidth, descHeight);
		measureExactly(actionView, actionWidth, actionHeight);
		measureExactly(lineView, lineWidth, lineHeight);

		setMeasuredDimension(screenWidth, viewHeight);
	}

}
