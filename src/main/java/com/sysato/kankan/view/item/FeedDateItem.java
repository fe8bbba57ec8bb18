/*
 * Draws a date separator row: a column of three icons on the left (top, middle, bottom) and the
 * date text to their right. The row height comes from the date text but is never less than the
 * middle icon plus two small paddings. measureContent computes sizes, layoutContent turns them
 * into rectangles allocated by createRects, and onMeasure and onLayout apply them to the children,
 * so createRects must run before layoutContent. The theme methods change only the row's background
 * colour.
 */
package com.sysato.kankan.view.item;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysato.kankan.ThemeAware;
import com.sysato.kankan.view.BaseLayout;
import com.sysato.phone.R;

public class FeedDateItem extends BaseLayout implements ThemeAware{
	public ImageView topIcon;
	public ImageView middleIcon;
	public ImageView bottomIcon;
	public TextView date;

	private Rect topIconRect, middleIconRect, bottomIconRect, dateRect;
	private int topIconWidth, topIconHeight, middleIconWidth, middleIconHeight;
	private int bottomIconWidth, bottomIconHeight, dateWidth, dateHeight, itemHeight;
	/**
	 * Serves both as the left inset of the icon column and as the gap between the middle icon and
	 * the date text.
	 */
	private int startX;

	public FeedDateItem(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.feed_date_item, this);

		topIcon = (ImageView) findViewById(R.id.icon_top);
		middleIcon = (ImageView) findViewById(R.id.icon_middle);
		bottomIcon = (ImageView) findViewById(R.id.icon_buttom);
		date = (TextView) findViewById(R.id.date);

	}

	/**
	 * Performs the same inflation and lookups as the single-argument constructor; attrs goes only
	 * to the superclass.
	 */
	public FeedDateItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.feed_date_item, this);
		
		topIcon = (ImageView) findViewById(R.id.icon_top);
		middleIcon = (ImageView) findViewById(R.id.icon_middle);
		bottomIcon = (ImageView) findViewById(R.id.icon_buttom);
		date = (TextView) findViewById(R.id.date);
		
	}

	@Override
	public void measureContent() {
		startX = this.paddingLarge;
		
		// The date may be as wide as the row and as tall as the screen; the measured height is
		// only a starting point for the row height.
		date.measure(MeasureSpec.makeMeasureSpec(this.viewWidth, MeasureSpec.AT_MOST),	MeasureSpec.makeMeasureSpec(this.screenHeight, MeasureSpec.AT_MOST));
		dateWidth = date.getMeasuredWidth();
		dateHeight = date.getMeasuredHeight();
		middleIcon.measure(MeasureSpec.makeMeasureSpec(this.viewWidth, MeasureSpec.AT_MOST),	MeasureSpec.makeMeasureSpec(this.viewWidth, MeasureSpec.AT_MOST));
		middleIconWidth = middleIcon.getMeasuredWidth();
		middleIconHeight = middleIcon.getMeasuredHeight();

		// Example: a middle icon of 20 and paddingLittle of 4 need 28, so a date measured at 24 is
		// raised to 28, while a date measured at 32 keeps its height.
		if (dateHeight < middleIconHeight + paddingLittle * 2){
			dateHeight = middleIconHeight + paddingLittle * 2;
		}
		// The top and bottom icons share the height the middle icon leaves over. With dateHeight
		// 28 and a middle icon of 20, each gets 4, giving rows 0-4, 4-24 and 24-28 as one
		// continuous column.
		topIconHeight = (dateHeight - middleIconHeight) / 2;
		// The top icon's width is capped by the middle icon's width, and its height is forced; the
		// bottom icon then simply reuses both values.
		topIcon.measure(MeasureSpec.makeMeasureSpec(middleIconWidth, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(topIconHeight, MeasureSpec.EXACTLY));
		topIconWidth = topIcon.getMeasuredWidth();

		bottomIconWidth = topIconWidth;
		bottomIconHeight = topIconHeight;

		// The row height is the adjusted date height, so the date and the icon column always span
		// the full row.
		itemHeight = dateHeight;
	}

	@Override
	public void layoutContent(boolean changed, int l, int t, int r, int b) {
		topIconRect.left = startX;
		topIconRect.right = topIconRect.left + topIconWidth;
		topIconRect.top = 0;
		topIconRect.bottom = topIconRect.top + topIconHeight;
		
		middleIconRect.left = startX;
		middleIconRect.right = middleIconRect.left + middleIconWidth;
		// Centres the middle icon; this matches topIconHeight, so it starts where the top icon
		// ends.
		middleIconRect.top = (itemHeight - middleIconHeight) /2 ;
		middleIconRect.bottom = middleIconRect.top + middleIconHeight;
		
		bottomIconRect.left  = topIconRect.left ;
		bottomIconRect.right = bottomIconRect.left + bottomIconWidth;
		bottomIconRect.bottom = itemHeight;
		// The bottom icon is anchored to the row's bottom edge, and its top is derived from its
		// height.
		bottomIconRect.top = bottomIconRect.bottom - bottomIconHeight;
		
		// The date starts one startX gap to the right of the middle icon.
		dateRect.left = middleIconRect.right + startX;
		dateRect.right = dateRect.left + dateWidth;
		// itemHeight equals dateHeight, so this offset is zero and the date spans the whole row
		// height.
		dateRect.top = (itemHeight - dateHeight) / 2;
		dateRect.bottom = dateRect.top + dateHeight;
	}

	@Override
	public void applyLightTheme() {
		this.setBackgroundColor(getResources().getColor(R.color.feed_date_bg_light));
	}

	@Override
	public void applyDarkTheme() {
		this.setBackgroundColor(getResources().getColor(R.color.feed_date_bg_dark));
	}

	@Override
	public void createRects() {
		topIconRect = new Rect();
		middleIconRect = new Rect();
		bottomIconRect = new Rect();
		dateRect = new Rect();
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		topIcon.layout(topIconRect.left, topIconRect.top, topIconRect.right, topIconRect.bottom);
		middleIcon.layout(middleIconRect.left, middleIconRect.top, middleIconRect.right, middleIconRect.bottom);
		bottomIcon.layout(bottomIconRect.left, bottomIconRect.top, bottomIconRect.right, bottomIconRect.bottom);
		date.layout(dateRect.left, dateRect.top, dateRect.right, dateRect.bottom);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Children are re-measured exactly to the sizes cached by measureContent, and the row
		// reports viewWidth whatever the incoming spec says.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		
		this.topIcon.measure(MeasureSpec.makeMeasureSpec(topIconWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(topIconHeight, MeasureSpec.EXACTLY));
		this.middleIcon.measure(MeasureSpec.makeMeasureSpec(middleIconWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(middleIconHeight, MeasureSpec.EXACTLY));
		this.bottomIcon.measure(MeasureSpec.makeMeasureSpec(bottomIconWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(bottomIconHeight, MeasureSpec.EXACTLY));
		this.date.measure(MeasureSpec.makeMeasureSpec(dateWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(dateHeight, MeasureSpec.EXACTLY));	
		setMeasuredDimension(this.viewWidth, itemHeight);
		
	}

}
